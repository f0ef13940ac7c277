/*
 * Lets the user change the scanner type. start loads the current Scanner type into the panel and
 * shows it with a NavBar. On OK, a changed selection is first applied through Scanner.initialise
 * and only on success stored in the configuration as a text name, after which complete fires. An
 * initialisation failure shows a critical dialog and leaves this screen up. An unchanged
 * selection, or cancel, just fires complete.
 */
package gardelix.gui.display.states.login.admin.scanner;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.Configuration;
import pocketmate.gui.dialogs.Dialogs;
import pocketmate.gui.navbar.NavBar;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;
import gardelix.device.scanner.Scanner;
import gardelix.device.scanner.UnableToInitException;

/**
 * Select the default scanner type
 */
public class ScannerSetup
{
    private ScannerSetupPanel gui;
    private NavBar navBar;

    public final Signal complete = Signals.createSignal();

    public ScannerSetup()
    {
        gui = new ScannerSetupPanel();
        navBar = new NavBar();
        navBar.ok.connect(this, "gotOk");
        navBar.cancel.connect(this, "gotCancel");
    }

    public void start()
    {
        // The panel is filled before the display swap, and its display method throws
        // IllegalArgumentException if Scanner.getType returns anything but the three known
        // constants.
        gui.display(Scanner.getType());
        DisplayController dc = ApplicationContext.getDisplayController();
        dc.displayWaitIcon();
        dc.setDisplay(gui, navBar);
        dc.removeWaitIcon();
    }

    public void gotOk()
    {
        if (gui.getType() != Scanner.getType())
        {
            try
            {
                // If initialise throws, the configuration writes below are skipped and complete is
                // not emitted, so the stored setting keeps its old value.
                Scanner.initialise(gui.getType());
                if (gui.getType() == Scanner.SYMBOL_SCANNER)
                {
                     Configuration.current.setScannerType("symbol");
                }
                else if (gui.getType() == Scanner.SOCKETSCAN_SCANNER)
                {
                    Configuration.current.setScannerType("socketscan");
                }
                else
                {
                    // From the panel this branch only sees NO_SCANNER, stored as none.
                    Configuration.current.setScannerType("none");
                }
                complete.emit();
            }
            catch(UnableToInitException e)
            {
                Dialogs.displayCriticalDialog("Setup Error", e.getMessage());
            }
        }
        else
        {
            complete.emit();
        }
    }

    public void gotCancel()
    {
        complete.emit();
    }
}
