package gardelix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import au.com.ordermate.gui.progress.CompositeTask;
import gardelix.application.ApplicationContext;
import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.startup.SetupPocketmateGuiDefaults;
import pocketmate.Configuration;
import stockit.StockItServer;

/**
 * Sets the program up as GardeLix.main does, against the server stand-in, and
 * answers the program's modal dialogs.
 */
public final class TestSupport {

    /**
     * The frame and GUI defaults are set up once per JVM; the managers and register are replaced
     * on every call.
     */
    private static boolean started;

    static {
        // Events keep coming on a device in use; DefaultDisplayController.removeWaitIcon,
        // called off the event thread, can wait for the next one.
        Thread events = new Thread() {
            public void run() {
                while (true) {
                    // An empty task is enough to put an event on the queue every 100 ms.
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                        }
                    });
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop.
                        return;
                    }
                }
            }
        };
        // This is a daemon so the loop never keeps the JVM alive after the tests.
        events.setDaemon(true);
        events.start();
    }

    private TestSupport() {
    }

    /**
     * Starts the server stand-in on a free port, points the settings at it and
     * sets up the frame, login and connection managers and an empty register.
     */
    public static StockItServer startProgram() throws Exception {
        return startProgram(new File("stubs/server/stockit"));
    }

    /** As startProgram(), with the server's seed files from the directory. */
    public static StockItServer startProgram(File seedDir) throws Exception {
        // Port 0 leaves the choice of a free port to the server; getPort gives the one taken.
        StockItServer server = new StockItServer(0, seedDir);
        useSettings("server.port=" + server.getPort());
        if (!started) {
            ApplicationContext.setAppName("GardeLix");
            ApplicationContext.setDisplayController(new GardeLixFrame());
            CompositeTask defaults = new CompositeTask("GUI defaults", null);
            defaults.addTask(new SetupPocketmateGuiDefaults());
            defaults.runLocal();
            started = true;
        }
        // New managers and a new register on each call keep login, connection and stock state from
        // carrying over between tests.
        ApplicationContext.setLoginManager(new gardelix.login.StockItLoginManager());
        ApplicationContext.setConnectionManager(new StockConnectionManager());
        StockObjectRegisterVendor.setStockObjectRegister(new AsyncStockObjectRegister());
        return server;
    }

    /**
     * Points Configuration.current at a new settings file holding the lines.
     */
    public static File useSettings(String lines) throws IOException {
        File file = File.createTempFile("gardelix", ".properties");
        file.deleteOnExit();
        FileWriter out = new FileWriter(file);
        // The trailing newline ends the last line; useSettings("") writes a file holding only a
        // newline.
        out.write(lines + "\n");
        out.close();
        // This replaces a global; a test that needs the old settings back must restore them
        // itself.
        Configuration.current = new Configuration(file);
        return file;
    }

    /** The component of the type whose text or name is the given one (any, for null), in the tree. */
    public static Component find(Container root, Class type, String text) {
        // The search is depth first in component order, trying each child before its descendants,
        // and the first match wins.
        Component[] children = root.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            // Null text matches any component of the type. Otherwise the visible text of a button
            // or label, or the component name, must match.
            if (type.isInstance(c) && (text == null || text.equals(textOf(c)) || text.equals(c.getName()))) {
                return c;
            }
            if (c instanceof Container) {
                Component found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String textOf(Component c) {
        if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        }
        // Other components have no text, so only their name can match.
        return (c instanceof JLabel) ? ((JLabel) c).getText() : null;
    }

    /** Presses the button with the given text or name. */
    public static void click(Container root, String button) {
        ((AbstractButton) find(root, AbstractButton.class, button)).doClick();
    }

    /** The screen the program shows now. */
    public static Container screen() {
        return ApplicationContext.getDisplayController().getDisplay();
    }

    /** Counts the emits of the signals connected to it, and keeps the last argument. */
    public static class Recorder {
        /**
         * Both overloads count, so one Recorder can listen to signals with and without an
         * argument.
         */
        public int count;
        public Object last;

        public void called() {
            count++;
        }

        public void called(Object argument) {
            count++;
            last = argument;
        }
    }

    /**
     * Answers the next dialogs, one step each, from another thread, and keeps
     * their titles and messages. A step is a list of actions separated by
     * commas: "select=Bar" picks a choice, "text=5" types into the field,
     * anything else presses the button of that name, e.g. "text=2,OK".
     */
    public static Answers answer(String[] steps) {
        // The thread starts at once. Call answer before the code that shows the dialogs, because a
        // modal dialog blocks the calling thread.
        Answers answers = new Answers(steps);
        answers.thread.start();
        return answers;
    }

    public static class Answers implements Runnable {
        private String[] steps;
        private List shown = new ArrayList();
        private Thread thread = new Thread(this);
        private Throwable failure;
        /** The width of the widest dialog answered. */
        public int widest;

        Answers(String[] theSteps) {
            steps = theSteps;
            // As a daemon, a thread still waiting for a dialog never keeps the JVM alive.
            thread.setDaemon(true);
        }

        public void run() {
            // Dialogs already answered may still be showing, so they are skipped when looking for
            // the next one.
            Set answered = new HashSet();
            try {
                for (int i = 0; i < steps.length; i++) {
                    final JDialog dialog = waitForDialog(answered);
                    answered.add(dialog);
                    final String[] actions = steps[i].split(",");
                    // Swing components are touched only on the event thread; invokeAndWait also
                    // lets the actions finish before the next dialog is looked for.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            // A dialog without a JOptionPane throws here, and done() reports that
                            // as a failure.
                            JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class, null);
                            Object message = pane.getMessage();
                            // A null title shows as "null". A message that is not a String shows
                            // as empty, and newlines become spaces so each entry stays on one
                            // line.
                            shown.add(dialog.getTitle() + "|" + (message instanceof String ? ((String) message).replace('\n', ' ') : ""));
                            widest = Math.max(widest, dialog.getWidth());
                            for (int a = 0; a < actions.length; a++) {
                                act(dialog, actions[a]);
                            }
                        }
                    });
                }
            } catch (Throwable t) {
                // Errors, including failed assertions in act, are kept for done() to report,
                // because the thread would otherwise end silently.
                failure = t;
            }
        }

        private JDialog waitForDialog(Set answered) throws InterruptedException {
            // It tries 200 times with a 50 ms pause, about 10 s, before giving up.
            for (int wait = 0; wait < 200; wait++) {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    if (windows[i] instanceof JDialog && windows[i].isShowing() && !answered.contains(windows[i])) {
                        // JOptionPane clears its value when its "shown" event is handled: let that come first.
                        Thread.sleep(200);
                        return (JDialog) windows[i];
                    }
                }
                Thread.sleep(50);
            }
            throw new IllegalStateException("no dialog shown; answered so far: " + shown);
        }

        private void act(JDialog dialog, String action) {
            // The prefixes are 7 and 5 characters long, matching the substring offsets below.
            if (action.startsWith("select=")) {
                JComboBox combo = (JComboBox) find(dialog, JComboBox.class, null);
                // Every item is compared and the last match stays selected; the assertion fails if
                // none matched.
                for (int i = 0; i < combo.getItemCount(); i++) {
                    if (combo.getItemAt(i).toString().equals(action.substring(7))) {
                        combo.setSelectedIndex(i);
                    }
                }
                assertTrue(action, combo.getSelectedItem().toString().equals(action.substring(7)));
            } else if (action.startsWith("text=")) {
                ((JTextField) find(dialog, JTextField.class, null)).setText(action.substring(5));
            } else {
                ((AbstractButton) find(dialog, AbstractButton.class, action)).doClick();
            }
        }

        /**
         * Waits for every step to be answered, and gives "title|message" of each dialog.
         */
        public List done() throws InterruptedException {
            // After 15 s, a step still waiting counts as a failure just as a thrown error does.
            thread.join(15000);
            if (failure != null || thread.isAlive()) {
                fail("dialogs not answered: " + failure + ", shown: " + shown);
            }
            return shown;
        }
    }
}
