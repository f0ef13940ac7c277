/*
 * Checks that Configuration starts from defaults when its file is absent, and that saved values
 * are read back by a new instance.
 */
package pocketmate;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class ConfigurationTest {

    @Test
    public void settingsAreSavedAndReadBackOverTheDefaults() throws Exception {
        File file = File.createTempFile("gardelix", ".properties");
        // Only the unique name is wanted, so the first Configuration finds no file; deleteOnExit
        // removes what save writes.
        file.delete();
        file.deleteOnExit();
        Configuration settings = new Configuration(file);
        assertEquals("127.0.0.1", settings.getServerIPAddress());
        assertEquals("false", settings.getData("debug"));

        settings.setServerIPAddress("localhost");
        settings.setScannerType("symbol");
        settings.save();

        Configuration read = new Configuration(file);
        assertEquals("localhost", read.getServerIPAddress());
        assertEquals("symbol", read.getData("scanner.type"));
        // Never set, yet still 8765 after reloading.
        assertEquals("8765", read.getData("server.port"));
    }
}
