/*
 * Extends the shared stock contract with a supplier's display label.
 */
package gardelix.database.interfaces.stock;

public interface StockSupplierI extends StockI{

    public String getLabel();
}
