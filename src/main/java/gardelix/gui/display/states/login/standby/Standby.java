/*
 * Shows the standby panel through the DisplayController with no NavBar and passes on its login and
 * admin button signals as ready and admin.
 */
package gardelix.gui.display.states.login.standby;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;

/**
 * Standby screen.
 */
public class Standby
{
    private StandbyPanel gui;
    public final Signal ready = Signals.createSignal();
    public final Signal admin = Signals.createSignal();

    public Standby()
    {
        gui = new StandbyPanel();
        // Connecting a panel signal to another signal's emit relays it, so a login press fires
        // ready on this object.
        gui.login.connect(ready, "emit");
        gui.admin.connect(admin, "emit");
    }

    public void startStandby()
    {
        DisplayController dc = ApplicationContext.getDisplayController();
        dc.displayWaitIcon();
        dc.setDisplay(gui);
        dc.removeWaitIcon();
    }
}
