/*
 * Reports the total quantity of stock held in one stock area.
 */
package gardelix.database.interfaces.stock;

public interface StockOnHandI {

    public StockAreaI getStockArea();

    public double getTotalQuantity();
}
