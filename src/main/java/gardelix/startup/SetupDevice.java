/*
 * Startup task that creates and starts a DeviceMonitor, then reports progress.
 */
package gardelix.startup;

import au.com.ordermate.gui.progress.AbstractTask;

import gardelix.device.monitor.DeviceMonitor;

/**
 * Sets up the handheld device
 */
public class SetupDevice extends AbstractTask {

    /**
     * One sub-task, matching the single emitProgress call in performTask.
     */
    public int getTotalSubTasks() {
        return 1;
    }
    
    public String getName() {
        return "Setting up handheld device";
    }
    
    protected void performTask() throws Exception {
        DeviceMonitor deviceMonitor = new DeviceMonitor();
        deviceMonitor.start();
        
        this.emitProgress();
    }
}
