/*
 * Runs the PIN login against the bundled server. An empty PIN and the wrong PIN 1235 each show
 * "Invalid PIN" and do not fire complete, while 1234 logs in as Alice. The Recorder counts how
 * often complete is emitted.
 */
package gardelix.gui.display.states.login.userselect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import gardelix.TestSupport;
import gardelix.application.ApplicationContext;
import gardelix.login.StockItLoginManager;
import stockit.StockItServer;

public class UserSelectTest {

    @Test
    public void rightPinLogsInWrongOrEmptyDoesNot() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            UserSelect userSelect = new UserSelect();
            TestSupport.Recorder loggedIn = new TestSupport.Recorder();
            userSelect.complete.connect(loggedIn, "called");

            // the users are not downloaded yet: the program offers to
            TestSupport.answer(new String[] {"Yes"});
            // The "Yes" queued above answers the offer, so the user list is downloaded first.
            userSelect.startUserSelect();
            TestSupport.Answers answers = TestSupport.answer(new String[] {"OK", "OK"});
            userSelect.gotPassword();
            type("1235");
            userSelect.gotPassword();
            // Two untitled dialogs appear, one for the empty PIN and one for 1235.
            assertEquals("[null|Invalid PIN, null|Invalid PIN]", answers.done().toString());
            assertEquals(0, loggedIn.count);

            type("1234");
            userSelect.gotPassword();
            assertEquals(1, loggedIn.count);
            assertEquals("Alice", ((StockItLoginManager) ApplicationContext.getLoginManager()).getCurrentUsername());
        } finally {
            server.stop();
        }
    }

    /**
     * Presses the keypad button labelled with each digit in turn.
     */
    private void type(String pin) {
        for (int i = 0; i < pin.length(); i++) {
            TestSupport.click(TestSupport.screen(), pin.substring(i, i + 1));
        }
    }
}
