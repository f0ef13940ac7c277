/*
 * Drives the admin screens: opening scanner setup, choosing Socketscan and pressing OK returns to
 * the admin panel with that scanner active, and a second OK writes "socketscan" to the settings
 * file. Before that, the program is started and stopped once, and then a blank settings file is
 * put in use.
 */
package gardelix.gui.display.states.login.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;

import org.junit.Test;

import pocketmate.Configuration;
import pocketmate.gui.navbar.NavBar;

import gardelix.TestSupport;
import gardelix.application.ApplicationContext;
import gardelix.device.scanner.Scanner;

public class AdminTest {

    @Test
    public void scannerSetupReturnsToAdminWhoseOkSavesTheScannerType() throws Exception {
        TestSupport.startProgram().stop();
        File settings = TestSupport.useSettings("");
        new Admin().startAdmin();
        TestSupport.click(TestSupport.screen(), "Scanner");
        ((JComboBox) TestSupport.find(TestSupport.screen(), JComboBox.class, null)).setSelectedItem("Socketscan");
        ((NavBar) ApplicationContext.getDisplayController().getNavBar()).ok.emit();

        assertTrue(TestSupport.screen() instanceof AdminPanel);
        assertEquals(Scanner.SOCKETSCAN_SCANNER, Scanner.getType());
        ((NavBar) ApplicationContext.getDisplayController().getNavBar()).ok.emit();
        // Reads the file afresh, so the value must have been saved and not just held in memory.
        assertEquals("socketscan", new Configuration(settings).getData("scanner.type"));
        // Resets the static scanner state for the tests that follow.
        Scanner.stop();
    }
}
