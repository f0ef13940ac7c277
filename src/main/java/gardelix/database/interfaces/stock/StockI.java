package gardelix.database.interfaces.stock;

/**
 * Interface defining the capabilities of an implementation specific StockItem, StockGroup or StockUnit.
 */

public interface StockI {

	/**
	 * Numeric identifier shared by every stock object type.
	 */
	public long intID();
}
