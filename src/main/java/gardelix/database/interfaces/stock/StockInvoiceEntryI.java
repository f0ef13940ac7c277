/*
 * Records how much of one stock item an invoice entry received.
 */
package gardelix.database.interfaces.stock;

public interface StockInvoiceEntryI extends StockI {

    public double getNumReceived();
    public StockItemI getStockItem();
}
