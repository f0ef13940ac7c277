/*
 * Hosts the application's single window, showing one screen panel in the centre of the content
 * pane and an optional menu bar above it, both swapped through setDisplay and setNavBar. A wait
 * panel sits in the glass pane and blocks input while visible; hiding it also drains the mouse
 * clicks queued in the meantime. Modal screens and modal windows save what is shown, display the
 * dialog and then block the caller in waitOnModal until the dialog is hidden or isModal is
 * cleared. On the dispatch thread they do this by pumping events themselves, and elsewhere by
 * polling. The matching stop methods put the saved screen or glass pane back. The "debug"
 * configuration value decides whether the frame has window decorations.
 */
package gardelix;

import au.com.ordermate.OrderMateLog;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ordermate.OrderMate;

import pocketmate.Configuration;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;
import gardelix.gui.display.WaitPanel;

public class DefaultDisplayController extends JFrame implements DisplayController {

    /**
     * Remembered so that the next setDisplay or setNavBar can remove exactly what it added to the
     * content pane.
     */
    private JPanel currentScreen = null;
    private JMenuBar currentNavBar = null;
    private WaitPanel waitPanel;
    /**
     * Screen and bar shown before startModalScreen, put back by stopModalScreen; there is one
     * slot, so a second modal screen started before the first stops overwrites it.
     */
    private JPanel tempScreen = null;
    private JMenuBar tempNavBar = null;
    /**
     * Glass pane, normally the wait panel, that startModalWindow replaced and stopModalWindow
     * restores.
     */
    private Component previousPane;
    /**
     * Checked on every pass of the waitOnModal loops; clearing it ends a wait even while the
     * dialog is still visible.
     */
    private boolean isModal;
    private boolean isDebug;

    public DefaultDisplayController() {
        this(ApplicationContext.getAppName());
    }

    public DefaultDisplayController(String appTitle) {
        super(appTitle);
        waitPanel = new WaitPanel();
        // The wait panel stays installed as the glass pane but hidden until displayWaitIcon.
        setGlassPane(waitPanel);
        waitPanel.setVisible(false);
        getContentPane().setLayout(new BorderLayout());

        // Hide the borders if we are not in debug.
        String debug = Configuration.current.getData("debug");
        // Only "true", in any letter case, enables debug; a missing key or any other value gives
        // an undecorated frame.
        if (debug != null) {
            isDebug = debug.equalsIgnoreCase("true");
        } else {
            isDebug = false;
        }

        // Decorations can only be changed while the frame is not displayable, so this must run
        // before setVisible below.
        try {
            setUndecorated(!isDebug);
        } catch (Error ex) {
            // should only be an error if someone is using java 1.1
            OrderMate.LOG.info("set undecorated is not supported in java 1.1", ex);
        }

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setBackground(new Color(0xFF, 0xFF, 0xFF));
        setVisible(true);
        setSize(240, 320);
        isModal = false;
    }


    /**
     * Always removes the current nav bar as well, so calling this alone leaves the frame without a
     * bar; a null display leaves the centre empty.
     */
    public void setDisplay(JPanel display) {
        Container pane = getContentPane();
        if (currentScreen != null) {
            pane.remove(currentScreen);
        }
        currentScreen = display;
        if (currentNavBar != null) {
            pane.remove(currentNavBar);
        }
        currentNavBar = null;
        if (currentScreen != null) {
            pane.add(currentScreen, BorderLayout.CENTER);
        }
        // validate lays out the added or removed components before repaint draws them.
        validate();
        repaint();
    }

    public void setDisplay(JPanel display, JMenuBar navBar) {
        // Order matters: setDisplay clears the nav bar, so the bar must be set afterwards.
        setDisplay(display);
        setNavBar(navBar);
    }

    /**
     * A null bar simply removes the current one.
     */
    public void setNavBar(JMenuBar navBar) {
        Container pane = getContentPane();
        if (currentNavBar != null) {
            pane.remove(currentNavBar);
        }
        currentNavBar = navBar;
        if (currentNavBar != null) {
            pane.add(currentNavBar, BorderLayout.NORTH);
        }
        validate();
        repaint();
    }

    public JPanel getDisplay() {
        return currentScreen;
    }

    public JMenuBar getNavBar() {
        return currentNavBar;
    }

    public void displayWaitIcon() {
        waitPanel.setVisible(true);
    }

    public void removeWaitIcon() {
        waitPanel.setVisible(false);
        // Drains the clicks made while the wait icon was up so they do not reach the screen that
        // is shown next.
        clearEventQueue();
    }

    /**
     * Does not return until the dialog is hidden or stopModalScreen runs; when called on the
     * dispatch thread, other events keep being handled meanwhile.
     */
    public void startModalScreen(JPanel dialog, JMenuBar navBar) {
        // Saved before setDisplay replaces them, so stopModalScreen can bring them back.
        tempScreen = currentScreen;
        tempNavBar = currentNavBar;
        setDisplay(dialog, navBar);
        repaint();

        try {
            dialog.setVisible(true);
            // Must be true before waitOnModal, whose loops exit at once while it is false.
            isModal = true;
            waitOnModal(dialog);
        } catch (InterruptedException e) {
            stopModalScreen();
        }
    }

    public void stopModalScreen() {
        // Hiding the dialog, which is the current screen, also ends the visibility check in
        // waitOnModal.
        currentScreen.setVisible(false);
        isModal = false;
        setDisplay(tempScreen, tempNavBar);
        tempScreen = null;
        tempNavBar = null;
    }

    /**
     * Shows the component in the glass pane and waits until it is hidden.
     */
    public void startModalWindow(Component dialog) {
        // Using the glass pane makes the dialog cover the whole frame above the current screen.
        previousPane = getGlassPane();
        setGlassPane(dialog);
        dialog.setVisible(true);
        getGlassPane().validate();
        getGlassPane().repaint();
        isModal = true;

        try {
            waitOnModal(dialog);
        } catch (InterruptedException e) {
            stopModalWindow();
        }

    }

    public void stopModalWindow() {
        // The glass pane is the dialog here, so hiding it ends waitOnModal; the saved pane is
        // hidden too, so the wait icon does not reappear once restored.
        getGlassPane().setVisible(false);
        previousPane.setVisible(false);
        setGlassPane(previousPane);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    /**
     * Reads and discards mouse events from the event queue.
     */
    private void clearEventQueue() {
        // Collects every event that is not a mouse event so it can be put back afterwards.
        Vector socketEvents = new Vector();
        boolean finished = false;

        //Get the default toolkit
        Toolkit toolkit = Toolkit.getDefaultToolkit();

        //Get the system event queue
        EventQueue queue = toolkit.getSystemEventQueue();
        while (!finished) {

            //peekevent returns null if the queue is empty
            Object obj = queue.peekEvent();
            if (obj != null) {
                //get the event from the top of the queue
                try {
                    // An interrupted read leaves the event in the queue, so the loop peeks it
                    // again.
                    obj = queue.getNextEvent();
                } catch (InterruptedException e) {
                    // the peeked event is still queued
                    continue;
                }

                // discard mouse event if we are showing the wait icon
                if (obj instanceof MouseEvent) {
                    // Mouse events are dropped rather than reposted.
                    continue;
                }
                socketEvents.addElement(obj);
            } else {
                finished = true;
            }
        }

        // Reposted in the order they were read; for example a key event and a timer event queued
        // around two clicks come back without the clicks.
        for (int i = 0; i < socketEvents.size(); ++i) {
            queue.postEvent((AWTEvent) socketEvents.elementAt(i));
        }
    }

    private void waitOnModal(Component waitComponent) throws InterruptedException {
        // A component that is visible but not showing has a hidden ancestor; showing every
        // ancestor makes the dialog reachable so it can be closed.
        if (waitComponent.isVisible() && !waitComponent.isShowing()) {
            // Make every hidden parent visible so the component is showing.
            Container parent = waitComponent.getParent();
            while (parent != null) {
                if (!parent.isVisible()) {
                    parent.setVisible(true);
                }
                parent = parent.getParent();
            }
        }

        // Sleeping on the dispatch thread would freeze the interface, so this loop takes and
        // dispatches events itself; getNextEvent blocks, so the exit condition is only rechecked
        // after each event.
        if (SwingUtilities.isEventDispatchThread()) {
            EventQueue theQueue = getToolkit().getSystemEventQueue();
            while (waitComponent.isVisible() && isModal) {
                AWTEvent event = theQueue.getNextEvent();
                Object src = event.getSource();

                if (event instanceof ActiveEvent) {
                    ((ActiveEvent) event).dispatch();
                } else if (src instanceof Component) {
                    ((Component) src).dispatchEvent(event);
                } else if (src instanceof MenuComponent) {
                    ((MenuComponent) src).dispatchEvent(event);
                } else {
                    OrderMateLog.LOG.error("Could not dispatch AWTEvent.");
                }
            }
        } else {
            // Off the dispatch thread the state is polled, so a closed dialog can take up to 500
            // ms to release the caller.
            while (waitComponent.isVisible() && isModal) {
                Thread.sleep(500L);
            }
        }
    }

}
