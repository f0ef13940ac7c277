/*
 * Checks how the scanner front end switches between scanner types and how each manager passes
 * scans to its listener. Scanner's calls are static, so its type and listener are shared state;
 * the first test therefore ends by stopping it, and after that setting a listener throws
 * NoScannerException. Every scan delivered to listener is collected in scans.
 */
package gardelix.device.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import symbol.ScanReadInfo;
import symbol.TextData;

public class ScannerTest {

    private final List scans = new ArrayList();

    private final ScannerListener listener = new ScannerListener() {
        public void scanPerformed(String data) {
            scans.add(data);
        }
    };

    @Test
    public void eachScannerTypeIsInitialisedAndStopped() throws Exception {
        // Initialising a second type replaces the first, as getType shows next.
        Scanner.initialise(Scanner.SYMBOL_SCANNER);
        assertTrue(Scanner.isValid());
        Scanner.initialise(Scanner.SOCKETSCAN_SCANNER);
        assertEquals(Scanner.SOCKETSCAN_SCANNER, Scanner.getType());
        Scanner.setScannerListener(listener);

        Scanner.stop();
        assertEquals(Scanner.NO_SCANNER, Scanner.getType());
        assertFalse(Scanner.isValid());
        try {
            Scanner.setScannerListener(listener);
            fail("a listener without a scanner");
        } catch (NoScannerException expected) {
        }
    }

    @Test
    public void theListenerGetsTheScansUntilCancelled() throws Exception {
        SymbolManager symbol = new SymbolManager();
        symbol.setScannerListener(listener);
        symbol.readNotify(new ScanReadInfo(2, new TextData("9300000000011")));
        // A read with null data adds nothing to scans, which ends up holding only two codes.
        symbol.readNotify(new ScanReadInfo(1, null));

        SocketscanManager socketscan = new SocketscanManager();
        socketscan.setScannerListener(listener);
        socketscan.scanCallback("9300000000028");
        // After cancelling, later callbacks no longer reach the listener, so 9300000000035 is
        // absent from the result.
        socketscan.cancelScannerListener();
        socketscan.scanCallback("9300000000035");
        assertEquals("[9300000000011, 9300000000028]", scans.toString());
    }
}
