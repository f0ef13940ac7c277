package au.com.ordermate.gui.progress;

import au.com.ordermate.OrderMateLog;

/**
 * Logs the progress of the startup tasks.
 */
public class ProgressLogger {

    public void logProgress(String message) {
        OrderMateLog.LOG.info("Startup: " + message);
    }
}
