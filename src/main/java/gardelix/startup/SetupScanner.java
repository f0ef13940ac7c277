/*
 * Startup task that reads the saved scanner type and initialises the matching scanner. Any value
 * other than "symbol" or "socketscan", null included, initialises no scanner. A failed
 * initialisation is logged, not thrown, so the startup goes on.
 */
package gardelix.startup;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.gui.progress.AbstractTask;

import pocketmate.Configuration;

import gardelix.device.scanner.Scanner;
import gardelix.device.scanner.UnableToInitException;

/**
 * Sets up the scanner type saved in the settings
 */
public class SetupScanner extends AbstractTask {

    public int getTotalSubTasks() {
        return 1;
    }

    public String getName() {
        return "Setting up scanner";
    }

    protected void performTask() throws Exception {
        String type = Configuration.current.getScannerType();
        try {
            if ("symbol".equals(type)) {
                Scanner.initialise(Scanner.SYMBOL_SCANNER);
            } else if ("socketscan".equals(type)) {
                Scanner.initialise(Scanner.SOCKETSCAN_SCANNER);
            } else {
                Scanner.initialise(Scanner.NO_SCANNER);
            }
        } catch (UnableToInitException e) {
            OrderMateLog.LOG.error("Could not set up the " + type + " scanner", e);
        }

        // Reached whether or not setup succeeded, giving the one sub-step that getTotalSubTasks
        // promises the parent's progress count.
        this.emitProgress();
    }
}
