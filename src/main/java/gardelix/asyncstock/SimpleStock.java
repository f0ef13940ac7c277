package gardelix.asyncstock;

import gardelix.database.interfaces.stock.StockI;

/**
 * Simple base class for simple classes in the gardelix.asyncstock package
 */
public class SimpleStock implements StockI
{
    private long id;
    
    /**
     * The id stays 0 until setID is called.
     */
    public SimpleStock()
    {
    }
    
    public SimpleStock(long newID)
    {
        id=newID;
    }
    
    public long intID() 
    {
        return id;
    }

    /**
     * Replaces the id that intID() reports.
     */
    public void setID(long newID) 
    {
        id=newID;
    }
}
