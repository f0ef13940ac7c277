// Stand-in for the Symbol scanner SDK (symbol.ScannerOperationException), which only exists on Symbol handhelds.
package symbol;

public class ScannerOperationException extends Exception {

    public ScannerOperationException(String message) {
        super(message);
    }
}
