/*
 * Declares an amount type that can be added to another and printed.
 */
package gardelix.database.interfaces.stock;

public interface QuantityI {

    public QuantityI add(QuantityI obj);
    public String getAmountString();
    public String toString();
}
