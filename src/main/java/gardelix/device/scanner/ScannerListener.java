/*
 * Callback that receives the text of each completed scan.
 */
package gardelix.device.scanner;

public interface ScannerListener {

    public void scanPerformed(String data);
}
