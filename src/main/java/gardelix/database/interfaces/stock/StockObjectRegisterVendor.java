/*
 * Holds one StockObjectRegister in a static field for the whole process, so setStockObjectRegister
 * must run before any getStockObjectRegister call.
 */
package gardelix.database.interfaces.stock;

public class StockObjectRegisterVendor {

    private static StockObjectRegister register;

    public final static void setStockObjectRegister(StockObjectRegister newRegister) {

        // Rejecting null means the getter's null check can only fire when no register was ever
        // set.
        if(newRegister==null) {
            throw new IllegalStateException("StockObjectRegisterVendor cannot be set to null.");
        }
        StockObjectRegisterVendor.register = newRegister;
    }

    public final static StockObjectRegister getStockObjectRegister() {

        // Fails fast on an unset register instead of handing callers null.
        if(register==null) {
            throw new IllegalStateException("StockObjectRegisterFactory has not been initialised.");
        }
        return register;
    }
}
