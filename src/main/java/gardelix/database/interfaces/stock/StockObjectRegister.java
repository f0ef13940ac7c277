package gardelix.database.interfaces.stock;

import java.util.List;

/**
 * Defines an interface to a database independant implementation of several stock classes.
 *
 * IMPORTANT IMPLEMENTER's NOTE: Normally, operations which require
 * information stored in the database should be able to be processed in the background. The results should
 * then be passed back to the user interface via a call back. The scheme below (simple method calls) assumes
 * that the method call will return immediately. If this is not the case, the GUI will appear locked-up to
 * the user.
 */

public interface StockObjectRegister {

    // -----------------------------------------------------------------------------------------------------
    // stock takes
    // -----------------------------------------------------------------------------------------------------

    public List getStockAreas();
    public List getStockTakes();

    public List getInvoices();
    /**
     * Returns a single stock take; StockTakeI.isLive reports the same live state on each take.
     */
    public StockTakeI getLiveStockTake();
    /**
     * The boolean result reports whether the save succeeded.
     */
    public boolean saveStockTake(StockTakeI stockTake);
    /**
     * Entries are narrowed by stock take, area and group together.
     */
    public List getStockTakeEntries(StockTakeI stockTake, StockAreaI area, StockGroupI group);
    public boolean saveStockTakeEntry(StockTakeEntryI entry);

    // -----------------------------------------------------------------------------------------------------
    // stock
    // -----------------------------------------------------------------------------------------------------

    public List getTopLevelStockGroups();
    /**
     * Returns an array, unlike the other lookups here, which return raw Lists.
     */
    public StockItemI[] getAllStockItems();
    /**
     * Returns a List, so one barcode can resolve to several items or to none.
     */
    public List getStockItemsForBarcode(String barcode);
    public void addBarcode(String barcode, StockItemI item);

    // -----------------------------------------------------------------------------------------------------
    // invoices
    // -----------------------------------------------------------------------------------------------------

    public List getSuppliers();
    public StockInvoiceI createInvoice();
    public StockInvoiceEntryI createInvoiceEntry(double quantity, StockItemI item);
    /**
     * Area and supplier are passed separately from the invoice being saved.
     */
    public boolean saveInvoice(StockInvoiceI invoice, StockAreaI area, StockSupplierI supplier);
    /**
     * Query and refresh for the register's stock data. As the class note warns, each call blocks
     * its caller until it returns.
     */
    public boolean isStockDataSynchronised();
    public void updateStockData();

    // -----------------------------------------------------------------------------------------------------
    // quantity
    // -----------------------------------------------------------------------------------------------------

    public QuantityI createQuantity(double amount);

    // -----------------------------------------------------------------------------------------------------
    // barcode string translation
    // -----------------------------------------------------------------------------------------------------

    public boolean isBarcodeString(String string);
    /**
     * Companion to isBarcodeString; the prefixes come back as a raw List.
     */
    public List getBarcodePrefixes();
    
    // -----------------------------------------------------------------------------------------------------
    // invoice entry methods
    // -----------------------------------------------------------------------------------------------------
    
    public void removeInvoiceEntry(StockInvoiceI invoice,StockInvoiceEntryI entry);
    public void removeInvoice(StockInvoiceI invoice);
    public void addInvoiceEntry(StockInvoiceI invoice,StockInvoiceEntryI entry);
    /**
     * Sets the received quantity and the item of an existing entry in one call.
     */
    public void setInvoiceEntryParameters(StockInvoiceEntryI invoiceEntry,double numReceived, StockItemI stockItem);
    /**
     * Method setStockTakeEntryParameters
     *
     * @param entry The entry being modified.
     * @param actualQuantity The actual quantity of the entry.
     */
    public void setStockTakeEntryParameters(StockTakeEntryI entry, QuantityI actualQuantity);
    /**
     * Method setChecked
     *
     * @param entry The entry being modified.
     * @param checked Whether or not this entry ahs been checked.
     */
    public void setChecked(StockTakeEntryI entry, boolean checked);
    /**
     * Method isChecked
     *
     * @param entry The entry being queried
     * @return boolean true if the entry is checked.
     */
    public boolean isChecked(StockTakeEntryI entry);
    /**
     * Method createStockTake
     *
     * @return StockTakeI The freshly minted stock take.
     */
    public StockTakeI createStockTake();

}
