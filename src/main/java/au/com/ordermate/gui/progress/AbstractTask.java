package au.com.ordermate.gui.progress;

/**
 * A step of the program's startup. A task reports each sub-step it finishes
 * with emitProgress(), which its CompositeTask passes on.
 */
public abstract class AbstractTask {

    /** The composite this task was added to, or null. */
    CompositeTask parent;

    /**
     * The name shown while the task runs.
     */
    public abstract String getName();

    /**
     * The number of times the task calls emitProgress().
     */
    protected abstract int getTotalSubTasks();

    /**
     * Does the work of the task.
     */
    protected abstract void performTask() throws Exception;

    /**
     * Reports that one more sub-step has been done.
     */
    protected void emitProgress() {
        if (parent != null) {
            parent.emitProgress();
        }
    }
}
