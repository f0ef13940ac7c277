package pocketmate;

import au.com.ordermate.OrderMateLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import gardelix.http.HttpDownloader;
import gardelix.http.HttpUploader;

/**
 * The program's settings: read from a settings file over the defaults
 * shipped with the program, and saved back to that file.
 */
public class Configuration {

    /** The settings in use, from gardelix.properties in the working directory. */
    public static Configuration current = new Configuration(new File("gardelix.properties"));

    private static final String DEFAULTS = "/pocketmate/gardelix.properties";

    private File file;
    private Properties properties;

    /**
     * Reads the settings from the file, where it exists, over the defaults.
     */
    public Configuration(File settingsFile) {
        file = settingsFile;
        Properties defaults = new Properties();
        properties = new Properties(defaults);
        try {
            load(defaults, Configuration.class.getResourceAsStream(DEFAULTS));
            if (file.exists()) {
                load(properties, new FileInputStream(file));
            }
        } catch (IOException e) {
            OrderMateLog.LOG.error("Could not read the settings from " + file, e);
        }
    }

    private void load(Properties into, InputStream in) throws IOException {
        try {
            into.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Writes the settings to the settings file.
     */
    public void save() {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                properties.store(out, "GardeLix settings");
            } finally {
                out.close();
            }
        } catch (IOException e) {
            OrderMateLog.LOG.error("Could not save the settings to " + file, e);
        }
    }

    public String getData(String key) {
        return properties.getProperty(key);
    }

    public String getServerIPAddress() {
        return getData("server.address");
    }

    public void setServerIPAddress(String address) {
        properties.setProperty("server.address", address);
    }

    public String getScannerType() {
        return getData("scanner.type");
    }

    public void setScannerType(String type) {
        properties.setProperty("scanner.type", type);
    }

    public String getContactLine1() {
        return getData("contact.line1");
    }

    public String getContactLine2() {
        return getData("contact.line2");
    }

    public String getContactLine3() {
        return getData("contact.line3");
    }

    /**
     * Creates a downloader for the named Stock-It servlet, e.g. "user".
     */
    public HttpDownloader createDownloader(String servlet) {
        return new HttpDownloader(getServletAddress(servlet));
    }

    /**
     * Creates an uploader for the named Stock-It servlet, e.g. "stock".
     */
    public HttpUploader createUploader(String servlet) {
        return new HttpUploader(getServletAddress(servlet));
    }

    private String getServletAddress(String servlet) {
        return new StringBuffer("http://").append(getServerIPAddress())
                .append(':').append(getData("server.port"))
                .append("/stockit/").append(servlet).toString();
    }
}
