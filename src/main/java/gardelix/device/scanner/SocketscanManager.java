/*
 * Forwards strings passed to scanCallback to the listener, and stop releases nothing.
 */
package gardelix.device.scanner;

class SocketscanManager extends AbstractScannerManager {

    public SocketscanManager() {
        super();
    }

    public void stop() {}

    public void scanCallback(String scan) {

        this.dispatchScan(scan);
    }
}
