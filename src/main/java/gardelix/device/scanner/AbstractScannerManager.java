/*
 * Keeps a single listener slot. Subclasses pass each read to dispatchScan, which forwards it only
 * when a listener is set, and subclasses implement stop.
 */
package gardelix.device.scanner;

abstract class AbstractScannerManager implements ScannerManager {
    
    private ScannerListener listener;
    
    public AbstractScannerManager() {
        super();
    }
    
    public void setScannerListener(ScannerListener theListener) {
        this.listener=theListener;
    }
    
    /**
     * After the listener is cleared, dispatchScan drops later scans without notice.
     */
    public void cancelScannerListener() {
        this.setScannerListener(null);
    }
    
    protected void dispatchScan(String barcode) {
        if(this.listener!=null) {
            this.listener.scanPerformed(barcode);
        }
    }
    
    public abstract void stop();
}
