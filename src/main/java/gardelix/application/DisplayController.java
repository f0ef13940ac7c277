package gardelix.application;

import java.awt.Component;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Defines an object that oversees the display of Panels
 * within GardeLix main application frame, and maintains
 * a reference to currently shown panels, and the current
 * navigation bar for panel.
 *
 */
public interface DisplayController
{

    /**
     * Sets the display to be the given <code>JPanel</code>,
     * setting the navigation bar to the default bar for this
     * DisplayController.
     */
    void setDisplay(JPanel newDisplay);

    /**
     * Sets the display to be the given <code>JPanel</code>
     * and sets the given navigation bar within the display.
     * @param newDisplay
     * @param navBar
     */
    void setDisplay(JPanel newDisplay, JMenuBar navBar);

    /**
     * Sets the navigation bar associated with the any displayed
     * panel to the given navigation bar.
     *
     * @param bar
     */
    void setNavBar(JMenuBar bar);

    /**
     * Gets the <code>JPanel</code> currently displayed by this controller.
     */
    JPanel getDisplay();

    /**
     * Gets the navigation bar currently being displayed for any panel within
     * this controller.
     */
    JMenuBar getNavBar();

    /**
     * Displays a 'please wait' icon in the top right corner of the display (or
     * reconfigures the display so the icon can be shown.)
     */
    void displayWaitIcon();

    /**
     * Removes the 'please wait' icon.
     */
    void removeWaitIcon();

    /**
     * Displays a <code>JPanel</code> as a lightweight modal dialog within the main panel.
     * Note the panel should be sized to fill the display, and have its heading placed within the panel,
     * as the app UI will be removed from view and you won't even see a title bar.
     * It is up to the caller to ensure that the dialog is cleanly disposed of using stopModalScreen.
     * Note this method is asynchronous, and the call will return immediately without guarantee that modal
     * screen or window has been started.
     */
    void startModalScreen(JPanel modalScreen, JMenuBar bar);

    /**
     * Stops the modal screen currently being displayed, if any.
     */
    void stopModalScreen();

    /**
     * Displays a <code>Component</code> as a lightweight modal dialog within the main panel.
     * Use this method when you don't want the GUI to be cleared out for a modal
     * screen, or there is a scroll pane.
     * The difference between this method and startModalScreen is that this one gives you a dialog
     * with a title bar, a preferential size, padding around the content, etc. provided that the
     * size of the content permits it.
     * It is up to the caller to ensure that the dialog is cleanly disposed of using stopModalWindow.
     * Note this method is asynchronous, and the call will return immediately without guarantee that modal
     * screen or window has been started
     */
    void startModalWindow(Component contents);

    /**
     * Stops the modal window currently being displayed, if any.
     */
    void stopModalWindow();

    /**
     * Shows or hides this controller's frame.
     */
    void setVisible(boolean visible);

    /**
     * Gets the current glass pane for the main application frame.
     */
    Component getGlassPane();

    /**
     * Sets the current glass pane for the main application frame to 'glassPane'.
     */
    void setGlassPane(Component glassPane);
}
