/*
 * Package-private contract for scanner backends: set or clear a listener, and stop.
 */
package gardelix.device.scanner;

interface ScannerManager {

    public void setScannerListener(ScannerListener listener);
    public void cancelScannerListener();
    public void stop();
}
