/*
 * Pairs a barcode string with the stock item it identifies.
 */
package gardelix.database.interfaces.stock;

public interface StockBarcodeI {

    public String getBarcode();
    public StockItemI getStockItem();
}
