package gardelix.asyncstock;

import gardelix.database.interfaces.stock.StockAreaI;

/**
 * A simple implementation of a Stock area. Contains a label for the stock area,
 * e.g. Freezer, Room Temperature, etc.
 */
public class SimpleStockArea extends SimpleStock implements StockAreaI
{ 
    private String label;
    
    public SimpleStockArea(long idValue, String labelValue)
    {
        super(idValue);
        this.label=labelValue;
    }

    public String getLabel() 
    {
        return label;
    }

    /**
     * The label is used as the display text, so a null label makes toString() return null.
     */
    public String toString()
    {
        return label;
    }
}
