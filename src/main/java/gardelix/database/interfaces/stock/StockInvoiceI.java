/*
 * Describes a stock document of a given type, tied to an area and a supplier, and lists its
 * entries.
 */
package gardelix.database.interfaces.stock;

import java.util.List;

public interface StockInvoiceI extends StockI {

    /**
     * These strings are values to compare getInvoiceType results against, using equals because
     * they are Strings.
     */
    public final static String INVOICE = "Invoice";
    public final static String CREDIT_NOTE = "Credit Note";
    public final static String DELIVERY_NOTE = "Delivery Note";
    public final static String PURCHASE_ORDER = "Purchase Order";

    public String getInvoiceType();
    public StockAreaI getStockArea();
    public StockSupplierI getSupplier();
    public String getInvoiceNumber();

    public List getEntries();
}
