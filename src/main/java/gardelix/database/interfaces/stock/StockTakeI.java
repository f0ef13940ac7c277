/*
 * Describes a dated stock take with its entries and a flag saying whether it is live.
 */
package gardelix.database.interfaces.stock;

import java.util.Date;
import java.util.List;

public interface StockTakeI extends StockI {

    public Date getDate();
    public boolean isLive();
    public List getStockTakeEntries();
}
