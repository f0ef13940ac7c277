package au.com.ordermate.gui.progress;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ordermate.signals.Signal;
import ordermate.signals.Signals;
import ordermate.startup.OrderMateSetupException;

/**
 * A task made of other tasks, run in the order they were added.
 */
public class CompositeTask extends AbstractTask {

    /** Emitted with the name of each task as it starts. */
    public final Signal taskStarted = Signals.createSignal(String.class, "name");

    /** Emitted with the number of sub-steps done so far. */
    public final Signal progress = Signals.createSignal(Integer.class, "progress");

    private String name;
    private List tasks = new ArrayList();
    private List finished = new ArrayList();
    private int done;

    public CompositeTask(String taskName, CompositeTask parentTask) {
        name = taskName;
        if (parentTask != null) {
            parentTask.addTask(this);
        }
    }

    public String getName() {
        return name;
    }

    public void addTask(AbstractTask task) {
        task.parent = this;
        tasks.add(task);
    }

    public void removeTask(AbstractTask task) {
        tasks.remove(task);
    }

    /**
     * The sub-steps of all the tasks.
     */
    public int getTotalSubTasks() {
        int total = 0;
        Iterator it = tasks.iterator();
        while (it.hasNext()) {
            total += ((AbstractTask) it.next()).getTotalSubTasks();
        }
        return total;
    }

    /**
     * True once every task has run.
     */
    public boolean hasRun() {
        return finished.containsAll(tasks);
    }

    /**
     * Runs each task that has not run yet.
     *
     * @throws OrderMateSetupException naming the task that failed; the tasks after it have not run.
     */
    public void runLocal() throws OrderMateSetupException {
        Iterator it = new ArrayList(tasks).iterator();
        while (it.hasNext()) {
            AbstractTask task = (AbstractTask) it.next();
            if (finished.contains(task)) {
                continue;
            }
            taskStarted.emit(task.getName());
            try {
                task.performTask();
            } catch (Throwable e) {
                throw new OrderMateSetupException(task, e);
            }
            finished.add(task);
        }
    }

    protected void performTask() throws Exception {
        runLocal();
    }

    protected void emitProgress() {
        done++;
        progress.emit(new Integer(done));
        super.emitProgress();
    }
}
