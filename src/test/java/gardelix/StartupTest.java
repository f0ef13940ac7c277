package gardelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import gardelix.application.ApplicationContext;
import gardelix.device.scanner.Scanner;
import stockit.StockItServer;

public class StartupTest {

    @Test
    public void startupEndsOnTheStandbyScreenWithTheUsersDownloadedAndTheSavedScanner() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            // Replaces the settings written by startProgram with a file that also holds
            // scanner.type=symbol, which startup is expected to apply.
            TestSupport.useSettings("server.port=" + server.getPort() + "\nscanner.type=symbol");
            GardeLix.main(new String[0]);
            assertEquals("StandbyPanel", GardeLix.getStockItFrame().getDisplay().getClass().getSimpleName());
            assertTrue(ApplicationContext.getLoginManager().canLogin());
            assertEquals(Scanner.SYMBOL_SCANNER, Scanner.getType());
        } finally {
            // The scanner is stopped along with the server, whether or not the assertions pass.
            Scanner.stop();
            server.stop();
        }
    }

    @Test
    public void withoutTheServerStartupWarnsAndGoesOn() throws Exception {
        // Stopping the server at once leaves the settings pointing at a port with no listener; the
        // single "OK" answers the warning startup is expected to show.
        TestSupport.startProgram().stop();
        TestSupport.Answers answers = TestSupport.answer(new String[] {"OK"});
        GardeLix.main(new String[0]);
        List shown = answers.done();
        assertTrue(shown.toString(), ((String) shown.get(0)).startsWith("Cannot connect to Server...|"));
        assertEquals("StandbyPanel", GardeLix.getStockItFrame().getDisplay().getClass().getSimpleName());
        assertFalse(ApplicationContext.getLoginManager().canLogin());
    }
}
