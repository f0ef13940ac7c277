// Stand-in for the Symbol scanner SDK (symbol.Scanner), which only exists on Symbol handhelds.
package symbol;

/**
 * The interface to one scanner device. Off the handheld no trigger is ever
 * pulled, so no read is ever pending.
 */
public class Scanner {

    private ScannerDevice device;
    private boolean enabled;

    public Scanner(ScannerDevice scannerDevice) {
        device = scannerDevice;
    }

    public void enable() throws ScannerOperationException {
        enabled = true;
    }

    public void cancelRead(ScanReadInfo read) {
    }

    public void cancelAll() {
    }

    public void disable() throws ScannerOperationException {
        if (!enabled) {
            throw new ScannerOperationException(device + " is not enabled");
        }
        enabled = false;
    }

    public void dispose() throws ScannerOperationException {
    }
}
