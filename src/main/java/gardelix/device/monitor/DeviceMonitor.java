/*
 * The constructor builds one thread, and start runs it. The thread loops without end, asking the
 * toolkit to hide the keyboard every half second, and logs any failure.
 */
package gardelix.device.monitor;

import au.com.ordermate.OrderMateLog;

import creme.AWT;

/**
 * Runs a low priority background thread that periodically hides the on-screen keyboard.
 */
public final class DeviceMonitor {

    private Thread executionThread;

    public DeviceMonitor() {

        this.executionThread = new Thread(new Runnable(){

            public void run() {

                performChecks();
            }
        });

        this.executionThread.setPriority(Thread.MIN_PRIORITY);
    }

    public void start() {

        // A Thread can only be started once, so a second start call throws
        // IllegalThreadStateException.
        this.executionThread.start();
    }

    private void performChecks() {

        // Check every half second
        while(true) {

            // An interrupt only cuts the current sleep short, because the loop has no exit.
            try { Thread.sleep(500); } catch (InterruptedException e) {}

            try {

                checkKeyboard();

           } catch (Throwable t) {

                // Catching Throwable stops one failed check from ending the thread.
                OrderMateLog.LOG.error("Error during DeviceMonitor check",t);
           }
        }
    }

    public void checkKeyboard() {

        AWT.keyboardHide();
    }
}
