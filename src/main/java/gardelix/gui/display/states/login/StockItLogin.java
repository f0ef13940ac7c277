package gardelix.gui.display.states.login;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import gardelix.gui.display.states.login.admin.Admin;
import gardelix.gui.display.states.login.standby.Standby;
import gardelix.gui.display.states.login.userselect.UserSelect;
import gardelix.gui.display.states.stock.StockControl;

/**
 * Login screen for StockIt mode of operation.
 * 
 * This class just ties together the individual states that make up the login
 * screen for StockIt, including the user selection window, administrator
 * options, etc.
 */
public class StockItLogin
{
    private Standby standby;      // the standby (i.e. open) screen
    private UserSelect userSelect;   // the user/password selection screen
    private Admin admin;         // administration options

    private StockControl stockControl; // stock control screen

    /**
     * Signal raised when the login process is complete and the stock control screen should start.
     */
    public final Signal complete = Signals.createSignal();

    public StockItLogin()
    {
        // Runs from the constructor, so a subclass override of setupStates runs before that
        // subclass's own fields are initialised.
        setupStates();
    }

    /**
     * Signals are connected to target methods by name, so renaming any target method such as
     * gotAdmin or startStandby needs the matching string changed here too.
     */
    protected void setupStates()
    {
        standby = new Standby();
        userSelect = new UserSelect();
        admin = new Admin();
        stockControl = new StockControl();

        // process flow for login
        standby.ready.connect(userSelect, "startUserSelect");
        standby.admin.connect(this, "gotAdmin");
        userSelect.cancel.connect(standby, "startStandby");

        // A successful login reaches stock control only through the public complete signal, so
        // anything else connected to complete is told as well.
        userSelect.complete.connect(this, "gotLogin");

        // process flow for return from main menu.
        admin.complete.connect(standby, "startStandby");
        // Leaving stock control returns to standby, so the login cycle repeats.
        stockControl.complete.connect(standby, "startStandby");  
        
        // finally go back to the stock display screen
        // when the user has completed login
        complete.connect(stockControl, "start");
    }

    /**
     * Start the login process by displaying the standby screen.
     */
    public void startLogin()
    {
        standby.startStandby();
    }

    public void gotAdmin()
    {
        admin.startAdmin();
    }

    public void gotLogin()
    {
        complete.emit();
    }
}
