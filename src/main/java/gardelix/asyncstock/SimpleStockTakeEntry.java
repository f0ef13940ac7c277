package gardelix.asyncstock;

import gardelix.database.interfaces.stock.QuantityI;
import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockTakeEntryI;

/**
 * Simple concrete implementation of the StockTakeEntry class. This class represents
 * an individual stock take entry in the stock count.
 * 
 * Contains references to the stock area and stock item being represented, the theoretical quantity,
 * i.e. the amount expected to be counted, the actual quantity, and a flag for whether this
 * stock take entry has been checked.
 */
public class SimpleStockTakeEntry extends SimpleStock implements StockTakeEntryI
{
    private boolean checked;
    private QuantityI actualQuantity;
    private QuantityI theoreticalQuantity;
    private StockAreaI stockArea;
    private StockItemI stockItem;
    
    public SimpleStockTakeEntry(long entryIDValue, QuantityI theoreticalQtyValue)
    {
        super(entryIDValue);
        this.checked=false;
        // The actual quantity stays null until a count is recorded, so readers must check for null
        // before using it, for example before calling add.
        this.actualQuantity=null;
        this.theoreticalQuantity=theoreticalQtyValue;
        this.stockArea=null;
        // The stock area and item stay null until their setters run.
        this.stockItem=null;
        
    }
    
    public QuantityI getActualQuantity() 
    {
        return this.actualQuantity;
    }

    public QuantityI getExpectedQuantity() 
    {
        // This is the theoretical quantity from the constructor. It is null if null was passed in.
        return this.theoreticalQuantity;
    }

    public boolean isChecked() 
    {
        return this.checked;
    }

    public void setActualQuantity(QuantityI value) 
    {
        // Recording a quantity does not set checked. The caller must call setChecked separately.
        this.actualQuantity=value;
    }

    public void setChecked(boolean value) 
    {
        // The flag is independent of the actual quantity, so an entry can be checked while its
        // actual quantity is still null.
        this.checked=value;
    }
    
    public StockAreaI getStockArea() 
    {
        return this.stockArea;
    }
    
    public StockItemI getStockItem() 
    {
        return this.stockItem;
    }

    public void setStockArea(StockAreaI value) 
    {
        this.stockArea=value;
    }
    
    public void setStockItem(StockItemI value)
    {
        this.stockItem=value;
    }
}
