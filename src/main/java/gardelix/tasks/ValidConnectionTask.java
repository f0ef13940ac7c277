/*
 * Runs as a one-step progress task that asks the application's connection manager to reach the
 * server. If that fails it shows a warning dialog, and if it succeeds it asks the login manager to
 * synchronise user data. Either way, one unit of progress is emitted at the end.
 */
package gardelix.tasks;

import au.com.ordermate.gui.progress.AbstractTask;

import pocketmate.gui.dialogs.Dialogs;

import gardelix.application.ApplicationContext;
import gardelix.application.ConnectionManager;

/**
 * The ValidConnectionTask will test whether or not the user can connect to the
 * server.
 * 
 */
public class ValidConnectionTask extends AbstractTask
{
	/*
	 * (non-Javadoc)
	 * @see au.com.ordermate.gui.progress.AbstractTask#getName()
	 */
	public String getName()
	{
		return "Validating Connection";
	}

	/*
	 * (non-Javadoc)
	 * @see au.com.ordermate.gui.progress.AbstractTask#getTotalSubTasks()
	 */
	protected int getTotalSubTasks()
	{
		// One sub-task, matching the single emitProgress call at the end of performTask.
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * @see au.com.ordermate.gui.progress.AbstractTask#performTask()
	 */
	protected void performTask() throws Exception
	{
		int result = ApplicationContext.getConnectionManager().tryConnect();
		
		// Any result other than CONNECTION_SUCCESS counts as a failure, and the user is warned
		// instead of an exception being thrown.
		if (result != ConnectionManager.CONNECTION_SUCCESS)
		{						
			StringBuffer builder = new StringBuffer("A connection to the server could\n");
			builder.append("not be established.\n\n");
			builder.append("This application will require a connection\n");
			builder.append("in order to log in or synchronise data.\n");
			
			Dialogs.displayWarningDialog("Cannot connect to Server...", builder.toString());
		}
		else
		{
			ApplicationContext.getLoginManager().synchroniseUserData();
		}
		
		emitProgress();
	}
}
