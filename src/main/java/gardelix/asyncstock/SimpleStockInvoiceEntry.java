package gardelix.asyncstock;

import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockItemI;

/**
 * Class that represents an entry in a stock invoice. A stock invoice entry
 * can reference a stock item and store the number of items received.
 */
public class SimpleStockInvoiceEntry extends SimpleStock implements StockInvoiceEntryI
{
    /**
     * This is stored as a double, so fractional amounts received are kept.
     */
    private double numReceived;
    private StockItemI stockItem;
    
    public SimpleStockInvoiceEntry()
    {
        // The entry starts with id 0, nothing received and no stock item.
        this(0L, 0d);
    }
    
    public SimpleStockInvoiceEntry(long idValue, double numReceivedValue)
    {
        super(idValue);
        this.numReceived=numReceivedValue;
        // The stock item stays null until setStockItem is called.
        this.stockItem=null;
    }
    
    public double getNumReceived() 
    {
        return this.numReceived;
    }

    public void setNumReceived(double quantity) 
    {
        this.numReceived=quantity;
    }

    public StockItemI getStockItem() 
    {
        return this.stockItem;
    }

    public void setStockItem(StockItemI stockItemValue) 
    {
        this.stockItem=stockItemValue;
    }

}
