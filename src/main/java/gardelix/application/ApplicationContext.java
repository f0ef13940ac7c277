package gardelix.application;

import au.com.ordermate.OrderMateLog;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.UIManager;

import gardelix.device.scanner.Scanner;

/**
 * Provides a centralised repository for global application properties; properties
 * which are accessed statically by multiple objects.
 */
public abstract class ApplicationContext
{

    /**
     * All four fields start null and are set by startup code. The three getters throw
     * IllegalStateException if their field is unset, so their setters must run before any getter
     * is called.
     */
    private static DisplayController displayController;
    private static LoginManager loginManager;
    private static ConnectionManager connectionManager;
    private static String appName;

    /**
     * Gets the default delegate to perform operations on components of the program's GUI.
     */
    public static final DisplayController getDisplayController()
    {
        if (displayController == null)
            throw new IllegalStateException("Default DisplayController has not been initialised.");
        return displayController;
    }

    /**
     * Sets the default delegate to perform operations on components of the program's GUI.
     */
    public static final void setDisplayController(DisplayController controller)
    {
        displayController = controller;
    }

    /**
     * Gets the global LoginManager, which controls user logins including offline logins and the
     * caching of user login details.
     */
    public static final LoginManager getLoginManager()
    {
        if (loginManager == null)
            throw new IllegalStateException("LoginManager has not been initialised.");
        return loginManager;
    }
    
    public static final void setLoginManager(LoginManager manager)
    {
        loginManager = manager;
    }

    /**
     * Sets the global ConnectionManager, which is used to manage connections to ServerMate, usually
     * by an endpoint which knows what port, protocol, database etc. information to use.
     */
    public static final void setConnectionManager(ConnectionManager manager)
    {
        connectionManager = manager;
    }

    /**
     * Gets the global ConnectionManager, which is used to manage connections to ServerMate, usually
     * by an endpoint which knows what port, protocol, database etc. information to use.
     */
    public static final ConnectionManager getConnectionManager()
    {
        if (connectionManager == null)
            throw new IllegalStateException("ConnectionManager has not been initialised.");
        return connectionManager;
    }

    /**
     * Gets the name of the application
     */
    public static final String getAppName()
    {
        // No unset check here: this returns null until setAppName runs, and exit() then logs "null
        // exiting."
        return appName;
    }

    /**
     * Sets the name of the application
     */
    public static final void setAppName(String name)
    {
        appName = name;
    }

    /**
     * Called when exiting the app cleanly
     */
    public static synchronized void exit()
    {
        // Synchronized, so only one thread runs this shutdown at a time. The scanner is stopped
        // and the log written first, because System.exit(0) does not return.
        Scanner.stop();

        OrderMateLog.LOG.info(getAppName() + " exiting.");
        System.exit(0);
    }

    /**
     * Adjusts a panel so that it will be displayed full screen in a
     * standard app layout - i.e. with a menu bar at the top and modal
     * buttons at the bottom
     */
    public static void sizePanelToFullScreen(JPanel panel)
    {
        // Preferred, minimum and maximum are all 240x290, so a layout manager honouring them can
        // neither stretch nor shrink the panel.
        panel.setPreferredSize(new Dimension(240, 290));
        panel.setMinimumSize(new Dimension(240, 290));
        panel.setMaximumSize(new Dimension(240, 290));
    }

    /**
     * Gets the standard heading font used for panels.
     */
    public static Font getHeadingFont()
    {
        // UIManager returns null if no font is installed under "HeadingFont", so callers may get
        // null.
        return UIManager.getFont("HeadingFont");
    }
}
