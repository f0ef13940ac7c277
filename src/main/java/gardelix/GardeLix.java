package gardelix;

import au.com.ordermate.OrderMateLog;
import au.com.ordermate.gui.progress.CompositeTask;
import au.com.ordermate.gui.progress.ProgressLogger;

import javax.swing.JFrame;

import ordermate.OrderMate;
import ordermate.signals.Signals;
import ordermate.startup.OrderMateSetupException;

import org.apache.log4j.BasicConfigurator;

import pocketmate.gui.dialogs.Dialogs;

import gardelix.application.ApplicationContext;
import gardelix.application.ConnectionManager;
import gardelix.application.LoginManager;
import gardelix.login.StockItLoginManager;
import gardelix.startup.CreateStockObjectRegisterTask;
import gardelix.startup.SetupDevice;
import gardelix.startup.SetupMainStateTask;
import gardelix.startup.SetupPocketmateGuiDefaults;
import gardelix.startup.SetupScanner;
import gardelix.tasks.ValidConnectionTask;

/**
 * Entry point. Builds the frame, registers the managers in ApplicationContext, and runs the
 * startup tasks with progress shown on the splash screen.
 */
public class GardeLix {

    private static final String APP_NAME = "GardeLix";

    private static GardeLixFrame frame;

    public static String VERSION = "0.2";

    public static void main(String[] args) {

        // Logging stuff
        try {
            // Catching NoClassDefFoundError lets the application start without log4j on the
            // classpath.
            BasicConfigurator.configure();
        } catch (NoClassDefFoundError e) {
            OrderMate.LOG.warn(new StringBuffer()
                    .append("Log4J configurator failed: ")
                    .append(e.getLocalizedMessage())
                    .toString());
        }
        OrderMate.LOG.info(new StringBuffer()
                .append("Pocket GardeLix started, GardeLix version : ")
                .append(VERSION)
                .toString());


        Signals.setSignalType(Signals.DIRECT);

        // The app name is how it appears in the nav bars, and in the window title.
        ApplicationContext.setAppName(APP_NAME);

        frame = new GardeLixFrame();

        ApplicationContext.setDisplayController(frame);
        // Replaces the EXIT_ON_CLOSE set by the DefaultDisplayController constructor.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        SplashPanel splashPanel = new SplashPanel();
        // The splash screen is on display before any startup task runs, so its progress bar
        // receives every update.
        frame.setVisible(true);
        frame.setDisplay(splashPanel);

        // The login manager is set before the startup tasks run.
        LoginManager login = new StockItLoginManager();
        ApplicationContext.setLoginManager(login);

        ConnectionManager connection = new StockConnectionManager();
        ApplicationContext.setConnectionManager(connection);

        CompositeTask startup = createStartupTask(splashPanel);
        runTasks(startup);

        OrderMate.LOG.info("GardeLix startup complete");
    }

    /**
     * Returns the main frame.
     */
    static GardeLixFrame getStockItFrame() {
        return frame;
    }

    /**
     * Set up the tasks that will be run to startup the application. Each of these is
     * run with real time logging to the splash screen to keep the user informed of whats
     * happening.
     */
    private static CompositeTask createStartupTask(SplashPanel splashPanel) {
        CompositeTask startup = new CompositeTask("Stockit Startup", null);
        startup.addTask(new CreateStockObjectRegisterTask());
        startup.addTask(new SetupPocketmateGuiDefaults());
        startup.addTask(new SetupScanner());
        startup.addTask(new ValidConnectionTask());
        startup.addTask(new SetupMainStateTask());

        // SetupDevice is added only when the java.vendor property matches, ignoring case.
        boolean isLicensedVM = System.getProperty("java.vendor").equalsIgnoreCase("nsicom");
        if (isLicensedVM) {
            startup.addTask(new SetupDevice());
        }

        startup.taskStarted.connect(new ProgressLogger(), "logProgress");
        // This must come after the last addTask so the bar's maximum includes the optional
        // SetupDevice task.
        splashPanel.setNumTasks(startup.getTotalSubTasks());
        startup.progress.connect(splashPanel, "setProgress");
        startup.taskStarted.connect(splashPanel, "setMessage");

        return startup;
    }

    private static void runTasks(CompositeTask startup) {
        // A non-fatal failure that the user chooses to continue removes the failed task, and the
        // composite is run again until hasRun reports true.
        while (!startup.hasRun()) {
            try {
                startup.runLocal();
            } catch (OrderMateSetupException e) {
                if (e.isFatal()) {
                    Dialogs.displayCriticalDialog("Startup Error", e.getStringMessage());
                    OrderMateLog.LOG.error("Problem starting up PocketMate, exiting", e);
                    ApplicationContext.exit();
                } else {
                    OrderMateLog.LOG.error("Problem starting up PocketMate, exiting", e);
                    boolean continueStartup = Dialogs.displayChoiceDialog("Startup Error", e.getStringMessage(), "Continue", "Exit");
                    if (!continueStartup) {
                        ApplicationContext.exit();
                    } else {
                        startup.removeTask(e.getFailedTask());
                    }
                }
            } catch (Throwable e) {
                Dialogs.displayCriticalDialog("Startup Error", "Problem starting up PocketMate, please contact OrderMate support");
                OrderMateLog.LOG.error("Problem starting up PocketMate, exiting", e);
                ApplicationContext.exit();
            }
        }
    }
}
