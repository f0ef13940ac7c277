package gardelix.asyncstock;

import gardelix.database.interfaces.stock.StockSupplierI;

/**
 * Simple implementation of a stock supplier. Contains a label for the stock supplier's name.
 */
public class SimpleStockSupplier extends SimpleStock implements StockSupplierI
{    
    private String label;
    
    public SimpleStockSupplier(long idValue, String stockSupplierLabel)
    {
        super(idValue);
        this.label=stockSupplierLabel;
    }

    public String getLabel()
    {
        return label;
    }
    
    /**
     * The supplier's label is used as the display text. A null label makes toString() return null.
     */
    public String toString()
    {
        return label;
    }
}
