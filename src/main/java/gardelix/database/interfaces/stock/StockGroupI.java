/*
 * Describes a named stock group that holds subgroups and items and links to its parent.
 */
package gardelix.database.interfaces.stock;

import java.util.List;

public interface StockGroupI extends StockI{

    public String getName();
    public List getSubGroups();
    public List getStockItems();
    public StockGroupI getParentGroup();
}
