/*
 * Startup task that creates the Stock-It login state and calls startLogin on it, declaring one
 * sub-task; no other states are set up here.
 */
package gardelix.startup;

import au.com.ordermate.gui.progress.AbstractTask;

import gardelix.gui.display.states.login.StockItLogin;

/**
 * Setup the Stock-It states, currently only the login state.
 */
public class SetupMainStateTask extends AbstractTask {
	public String getName() {
		return "Setup Main State";
	}
	protected int getTotalSubTasks() {
		return 1;
	}
	protected void performTask() throws Exception {
        
        StockItLogin login = new StockItLogin();
        login.startLogin();
        
	}
}
