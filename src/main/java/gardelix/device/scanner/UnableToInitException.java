/*
 * Checked exception carrying a message when a scanner backend cannot start.
 */
package gardelix.device.scanner;

public class UnableToInitException extends Exception {

    public UnableToInitException() {
        this("");
    }

    public UnableToInitException(String s) {
        super(s);
    }
}
