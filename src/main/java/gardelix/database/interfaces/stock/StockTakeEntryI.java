package gardelix.database.interfaces.stock;

/**
 * Interface defining the capabilities of an implementation specific StockTakeEntry.
 */

public interface StockTakeEntryI extends StockI {

    public StockItemI getStockItem();
    public StockAreaI getStockArea();
    /**
     * Counted quantity, held separately from the expected quantity below.
     */
    public QuantityI getActualQuantity();
    public QuantityI getExpectedQuantity();
}
