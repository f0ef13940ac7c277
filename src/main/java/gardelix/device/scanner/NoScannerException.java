/*
 * Checked exception raised when no scanner is set up to act on.
 */
package gardelix.device.scanner;

public class NoScannerException extends Exception {

    public NoScannerException() {
        this("");
    }

    public NoScannerException(String s) {
        super(s);
    }
}
