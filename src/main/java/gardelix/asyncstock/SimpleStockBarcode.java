/*
 * Holds one barcode string and the stock item it is linked to; the item starts null and is set
 * later through setStockItem.
 */
package gardelix.asyncstock;

import gardelix.database.interfaces.stock.StockBarcodeI;
import gardelix.database.interfaces.stock.StockItemI;

/**
 *
 * Simple concrete class for stock barcodes in the gardelix database
 */
public class SimpleStockBarcode implements StockBarcodeI
{
    private String barcode;
    private StockItemI item;
    
    public SimpleStockBarcode(String barcodeValue)
    {
        this.barcode=barcodeValue;
        // Until setStockItem is called, getStockItem returns null.
        this.item=null;
    }
    
    
    public String getBarcode() 
    {
        return barcode;
    }

    public StockItemI getStockItem() 
    {
        return item;
    }

    public void setStockItem(StockItemI stockItem) 
    {
        this.item=stockItem;
    }
}
