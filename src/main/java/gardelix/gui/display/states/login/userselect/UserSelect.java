/*
 * Runs the user and PIN step of login. startUserSelect logs out any current user and then shows
 * the panel with a NavBar that carries a refresh button. If the login manager reports it cannot
 * log in, it instead offers to download user data, repeating retry prompts until data is available
 * or the user declines, which emits cancel. OK tries the selected name and PIN and emits complete
 * on success. Refresh resynchronises user data and reloads the panel.
 */
package gardelix.gui.display.states.login.userselect;

import au.com.ordermate.util.IconLoader;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.gui.dialogs.Dialogs;
import pocketmate.gui.navbar.NavBar;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;
import gardelix.login.StockItLoginManager;

/**
 * Select a user.
 */
public class UserSelect
{
    private UserSelectPanel gui;
    private NavBar navBar;
    private JButton refreshButton;

    public final Signal cancel = Signals.createSignal();
    public final Signal complete = Signals.createSignal();
    public final Signal refresh = Signals.createSignal();

    public UserSelect()
    {
        gui = new UserSelectPanel();
        navBar = new NavBar();
        // Cancel is relayed straight to this object's cancel signal, which StockItLogin routes
        // back to the standby screen.
        navBar.cancel.connect(cancel, "emit");
        navBar.ok.connect(this, "gotPassword");

        refreshButton = new JButton();
        refreshButton.setIcon(IconLoader.get("/pocketmate/images/pmh_refresh.png"));
        // The press goes through the refresh signal rather than calling gotRefresh directly, so
        // any other listener connected to refresh also runs.
        refreshButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                refresh.emit();
            }
        });
        navBar.setComponent(refreshButton, "Refresh ");

        refresh.connect(this, "gotRefresh");
    }

    public void startUserSelect()
    {
    	// The login manager must be a StockItLoginManager, or this cast throws ClassCastException.
    	StockItLoginManager loginManager = (StockItLoginManager) ApplicationContext.getLoginManager();
    	// need to logout the current user first if one has been logged in.
    	loginManager.logoutCurrentUser();
        // canLogin returning false is treated as user data not yet downloaded.
        if (!loginManager.canLogin())
        {
            boolean choice = Dialogs.displayChoiceDialog("User information has not been downloaded.\nWould you like to download now?", "Yes", "No");
			if (choice)
			{
				downloadUserInformation();
			}
			else
			{
				cancel.emit();
			}
        }
        else
        {
            DisplayController dc = ApplicationContext.getDisplayController();
            dc.displayWaitIcon();
            gui.display();
            dc.setDisplay(gui, navBar);
            dc.removeWaitIcon();
        }
    }

	/**
	 * Method called to download user information.
	 */
	private void downloadUserInformation()
	{
		// Each attempt synchronises and reloads the panel before canLogin is checked again;
		// answering Yes calls this method again, one nested call per retry.
		gotRefresh();
		
		if (!((StockItLoginManager) ApplicationContext.getLoginManager()).canLogin())
		{
			boolean choice = Dialogs.displayChoiceDialog("User information cannot be downloaded.\nRetry?", "Yes", "No");
			if (choice)
			{
				downloadUserInformation();
			}
			else
			{
				cancel.emit();
			}			
		}
		else
		{
			// Re-entering startUserSelect logs out again and, now that login is possible, shows
			// the panel.
			startUserSelect();
		}
	}
        
    public void gotPassword()
    {
        String password = gui.getPin();
        String name = gui.getSelectedUser();

        if (ApplicationContext.getLoginManager().loginAsUser(name, password))
        {
            complete.emit();
        }
        else
        {
            Dialogs.displayWarningDialog(null, "Invalid PIN");
            // After a failed login, display reloads the user list and clears the keypad, so the
            // PIN must be entered again.
            gui.display();
        }
    }

    public void gotRefresh()
    {
        // The wait icon covers only the synchronisation; the panel is reloaded after it is
        // removed.
        ApplicationContext.getDisplayController().displayWaitIcon();
        ((StockItLoginManager) ApplicationContext.getLoginManager()).synchroniseUserData();
        ApplicationContext.getDisplayController().removeWaitIcon();
        gui.display();
    }
}
