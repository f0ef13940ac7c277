/*
 * Startup task that creates an AsyncStockObjectRegister and installs it with
 * StockObjectRegisterVendor.
 */
package gardelix.startup;

import au.com.ordermate.gui.progress.AbstractTask;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;

/**
 * Create the object register
 */
public class CreateStockObjectRegisterTask extends AbstractTask {
    public String getName() {
        return "Create Stock Object Register";
    }

    /**
     * Matches the two emitProgress calls in performTask, one after the register is created and one
     * after it is installed.
     */
    protected int getTotalSubTasks() {
        return 2;
    }
    protected void performTask() throws Exception {
		// create the register
		AsyncStockObjectRegister register = new AsyncStockObjectRegister();
		this.emitProgress();
		// register it with the vendor
		StockObjectRegisterVendor.setStockObjectRegister(register);
		this.emitProgress();
    }
}
