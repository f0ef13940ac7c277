/*
 * Drives the administration screen by building an AdminPanel and a NavBar with its cancel button
 * hidden, then showing both through the application's DisplayController. It sends the panel's
 * about, exit and IP address signals to its own handlers and the scanner signal to a ScannerSetup.
 * When scanner setup completes, startAdmin runs again, so the admin screen returns. OK saves the
 * current configuration first and then raises complete.
 */
package gardelix.gui.display.states.login.admin;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.Configuration;
import pocketmate.gui.dialogs.Dialogs;
import pocketmate.gui.navbar.NavBar;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;
import gardelix.gui.display.states.login.admin.scanner.ScannerSetup;

/**
 * Display system and software information/administration controls.
 */
public class Admin
{
    private AdminPanel gui;
	private NavBar navBar;
    private ScannerSetup scannerSetup;

	public final Signal complete = Signals.createSignal();

	public Admin()
	{
		gui = new AdminPanel();
		navBar = new NavBar();
        navBar.setCancelButtonVisible(false);
		// Handlers are given by method name as strings, so renaming gotOk, startAdmin or the other
		// handlers must be matched in these connect calls.
		navBar.ok.connect(this, "gotOk");

        gui.about.connect(this, "gotAbout");
        gui.exit.connect(this, "gotExit");
        gui.ipAddress.connect(this, "gotIPAddress");

        scannerSetup = new ScannerSetup();
        gui.scanner.connect(scannerSetup, "start");
        scannerSetup.complete.connect(this, "startAdmin");
	}

    public void startAdmin()
    {
        DisplayController dc = ApplicationContext.getDisplayController();
        // The wait icon stays up while the panel refreshes and the display is swapped.
        dc.displayWaitIcon();
        gui.display();
        dc.setDisplay(gui, navBar);
        dc.removeWaitIcon();
    }

    public void gotAbout()
    {
        String message = "PocketGardeLix version 2.7.10";
        Dialogs.displayInfoDialog("About", message);
    }

    public void gotExit()
    {
        ApplicationContext.exit();
    }

    public void gotIPAddress()
    {
        Dialogs.showIPAddressDialog(false, true);
    }

	public void gotOk()
	{
        // save everything.
        Configuration.current.save();
        complete.emit();
	}
}
