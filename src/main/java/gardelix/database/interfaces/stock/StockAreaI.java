/*
 * Extends the shared stock contract with a text label for display.
 */
package gardelix.database.interfaces.stock;

public interface StockAreaI extends StockI {
    public String getLabel();
}
