/*
 * Checks that a composite of startup tasks runs its subtasks one after another, relays their start
 * and progress signals, and stops at the first failure. Each case builds subtasks with task, wires
 * them into a composite with composite, runs it in the calling thread and compares the shared log
 * with the expected sequence of events.
 */
package au.com.ordermate.gui.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import ordermate.startup.OrderMateSetupException;

public class CompositeTaskTest {

    /**
     * Receives the composite's taskStarted and progress signals, connected by method name, and
     * writes them into the same log as the subtasks' own "run" entries, so one list shows their
     * relative order.
     */
    public static class Recorder {
        public List<String> log = new ArrayList<String>();

        public void started(String name) {
            log.add("start " + name);
        }

        public void progress(Integer done) {
            log.add("progress " + done);
        }
    }

    private final Recorder recorder = new Recorder();

    /**
     * Builds a subtask that logs "run name", emits progress once per step, then throws the given
     * failure if there is one; steps is also its count of sub-tasks.
     */
    private AbstractTask task(final String name, final int steps, final Exception failure) {
        return new AbstractTask() {
            public String getName() {
                return name;
            }

            protected int getTotalSubTasks() {
                return steps;
            }

            protected void performTask() throws Exception {
                recorder.log.add("run " + name);
                for (int i = 0; i < steps; i++) {
                    emitProgress();
                }
                if (failure != null) {
                    throw failure;
                }
            }
        };
    }

    private CompositeTask composite(AbstractTask[] tasks) {
        CompositeTask composite = new CompositeTask("startup", null);
        composite.taskStarted.connect(recorder, "started");
        composite.progress.connect(recorder, "progress");
        for (int i = 0; i < tasks.length; i++) {
            composite.addTask(tasks[i]);
        }
        return composite;
    }

    @Test
    public void tasksRunInOrderReportingProgress() throws Exception {
        CompositeTask composite = composite(new AbstractTask[] {task("a", 2, null), task("b", 1, null)});
        // The composite's count is the sum of its subtasks' counts: 2 + 1 = 3.
        assertEquals(3, composite.getTotalSubTasks());
        composite.runLocal();
        // Progress is counted across the whole composite, so b's single step reports 3, not 1.
        assertEquals("[start a, run a, progress 1, progress 2, start b, run b, progress 3]",
                recorder.log.toString());
        assertTrue(composite.hasRun());
    }

    @Test
    public void failedTaskStopsTheRunAndCanBeDropped() throws Exception {
        AbstractTask bad = task("bad", 0, new Exception("disk full"));
        CompositeTask composite = composite(new AbstractTask[] {task("a", 0, null), bad, task("c", 0, null)});
        try {
            composite.runLocal();
            fail("no exception");
        } catch (OrderMateSetupException e) {
            assertSame(bad, e.getFailedTask());
            assertFalse(e.isFatal());
            // The expected message joins the failed task's name and its exception's message: "bad
            // failed:\ndisk full".
            assertEquals("bad failed:\ndisk full", e.getStringMessage());
        }
        // c is never started once bad throws, and the composite is not marked as run.
        assertEquals("[start a, run a, start bad, run bad]", recorder.log.toString());
        assertFalse(composite.hasRun());

        composite.removeTask(bad);
        recorder.log.clear();
        composite.runLocal();
        // The second run is expected to start only c: a, which finished in the first run, is not
        // run again.
        assertEquals("[start c, run c]", recorder.log.toString());
        assertTrue(composite.hasRun());
    }
}
