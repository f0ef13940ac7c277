package gardelix;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

import gardelix.application.ApplicationContext;
import pocketmate.Configuration;
import pocketmate.gui.dialogs.Dialogs;
import stockit.StockItServer;

public class ConnectionTest {

    @Test
    public void addressDialogTestsTheConnectionToTheTypedAddress() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            // Type an address and press OK, then dismiss the connection result, once for each
            // address; so shown entries 1 and 3 are the two results' "title|message".
            TestSupport.Answers answers = TestSupport.answer(new String[] {
                    "text=127.0.0.1,OK", "OK", "text=127.0.0.2,OK", "OK"});
            Dialogs.showIPAddressDialog(false, true);
            Dialogs.showIPAddressDialog(false, true);
            List shown = answers.done();
            assertEquals("Connection Established", ((String) shown.get(1)).split("\\|")[0]);
            assertEquals("Error with Connection", ((String) shown.get(3)).split("\\|")[0]);
            // The second address is kept in the settings and the connection manager even though
            // its connection test failed.
            assertEquals("127.0.0.2", Configuration.current.getServerIPAddress());
            assertEquals("127.0.0.2", ApplicationContext.getConnectionManager().getAddress());
        } finally {
            server.stop();
        }
    }
}
