/*
 * Represents a node in a tree of stock groups: each group has a name, an optional parent, and
 * lists of child groups and stock items that callers build up through the add methods.
 */
package gardelix.asyncstock;

import java.util.ArrayList;
import java.util.List;

import gardelix.database.interfaces.stock.StockGroupI;
import gardelix.database.interfaces.stock.StockItemI;

/**
 *
 * Simple concrete class for stock groups in the gardelix database
 */
public class SimpleStockGroup extends SimpleStock implements StockGroupI
{
    private String name;
    /**
     * Stays null until setParentGroup is called, so a root group returns null from getParentGroup.
     */
    private StockGroupI parentGroup;
    private List subGroups;
    private List items;
    
    public SimpleStockGroup(long idValue, String nameValue)
    {
        super(idValue);
        this.name=nameValue;
        this.subGroups=new ArrayList();
        this.items=new ArrayList();
    }
    
    public String getName() 
    {
        return name;
    }

    public StockGroupI getParentGroup() 
    {
        return parentGroup;
    }

    public void setParentGroup(SimpleStockGroup parentValue)
    {
        this.parentGroup=parentValue; 
    }
    
    public List getSubGroups() 
    {
        // Returns the live list, so a caller that changes it changes this group.
        return subGroups;
    }
    
    public void addSubGroup(StockGroupI subGroupValue) 
    {
        // A subgroup already present by equals is not added again, so repeated calls leave one
        // entry.
        if (!subGroups.contains(subGroupValue))
        {
            subGroups.add(subGroupValue);
        }
    }

    
    public String toString() 
    {
        return name;
    }

    public List getStockItems() 
    {
        return items;
    }
    
    public void addStockItem(StockItemI item)
    {
        if (!items.contains(item))
        {
            items.add(item);
        }
    }
}
