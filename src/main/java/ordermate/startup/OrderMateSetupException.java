package ordermate.startup;

import au.com.ordermate.gui.progress.AbstractTask;

/**
 * Thrown when a startup task fails. A task that failed with an Error (a
 * missing class or library, no memory) is fatal; after any other failure the
 * user may drop the task and go on.
 */
public class OrderMateSetupException extends Exception {

    private AbstractTask failedTask;

    public OrderMateSetupException(AbstractTask task, Throwable cause) {
        super(cause.toString(), cause);
        failedTask = task;
    }

    public boolean isFatal() {
        return getCause() instanceof Error;
    }

    public AbstractTask getFailedTask() {
        return failedTask;
    }

    /**
     * The message shown to the user.
     */
    public String getStringMessage() {
        return new StringBuffer().append(failedTask.getName()).append(" failed:\n")
                .append(getCause().getMessage()).toString();
    }
}
