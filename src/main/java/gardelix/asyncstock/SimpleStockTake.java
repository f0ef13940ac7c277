/*
 * Represents one stock take: its id, date, live flag and a list of entries filled through
 * addStockTakeEntry.
 */
package gardelix.asyncstock;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gardelix.database.interfaces.stock.StockTakeEntryI;
import gardelix.database.interfaces.stock.StockTakeI;

/**
 *
 * Simple concrete class that implements StockTakeI for representation of a
 * stock take in the gardelix database
 */
public class SimpleStockTake extends SimpleStock implements StockTakeI
{
    private Date date;
    private boolean isLive;
    private List entries;
    
    public SimpleStockTake(long idValue, Date dateValue, boolean isLiveValue)
    {
        super(idValue);
        this.date=dateValue;
        this.isLive=isLiveValue;
        this.entries=new ArrayList();
    }
    
    public Date getDate() 
    {
        return this.date;
    }

    public boolean isLive() 
    {
        return this.isLive;
    }

    public List getStockTakeEntries() 
    {
        // Returns the live list itself, not a copy.
        return this.entries;
    }
    
    public void addStockTakeEntry(StockTakeEntryI entry)
    {
        // Ignores null and any entry already present by equals, so each entry appears at most once
        // when added through this method.
        if ((entry!=null) && (!entries.contains(entry)))
            this.entries.add(entry);
    }

    public String toString() 
    {
        // Throws NullPointerException if the take was created with a null date.
        return this.date.toString();
    }
}
