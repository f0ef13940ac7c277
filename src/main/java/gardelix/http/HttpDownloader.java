package gardelix.http;

import au.com.ordermate.OrderMateLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * The HttpDownloader provides all the necessary functionality to perform HTTP
 * GETs with the Stock-It! Http servlets.
 */
public class HttpDownloader {
    /** Actual address of servlet to connect to. */
    private String address;
    
    /** The most recently created open connection. */
    private HttpURLConnection activeConnection;
    
    /**
     * Initialises a connection to the given address, it must be a Stock-It 
     * servlet address.
     * 
     * @param servletAddress The full address of the servlet to connect to.
     */
    public HttpDownloader(String servletAddress) {
        this.address = servletAddress;
    }
    
    /**
     * Returns the <b>HTTP</b> return code from a GET to the servlet, this
     * can be a standard response (200), an error (4xx), not authorised 
     * (401), etc. Returns 503 if the request could not be made.
     * 
     * @return The response code from validating the servlet.
     */
    public int validateGet() {
        // Disconnects any stream handed out by openConnectionAndGetStream() first, so don't call
        // this while that stream is still being read.
        cleanUp();
        
        HttpURLConnection con = null;
        // 503 means no response was obtained; any IOException, including a malformed address, is
        // reported as 503.
        int returnCode = 503;
        try {
            con = openConnection();
            con.setRequestMethod("GET");
            returnCode = con.getResponseCode();
        } catch (IOException ex) {
            returnCode = 503;
        } finally {
            // This connection is only used to read the status, so it is always closed here.
            if (con != null) {
                con.disconnect();
            }
        }
        
        return returnCode;
    }
    
    /**
     * Opens a connection with the servlet and returns the input stream from
     * response.
     * 
     * @return The InputStream of the response from the http GET, or null
     * if there was a problem connecting.
     */
    public InputStream openConnectionAndGetStream() {
        HttpURLConnection con = null;
        InputStream input = null;
        try {
            con = openConnection();
            requestInformation(con);
            // Only 200 counts as success; any other code, including other 2xx codes, is logged as
            // refused and null is returned.
            if (con.getResponseCode() == 200) {
                // Overwrites any earlier active connection without disconnecting it, so call
                // cleanUp() before opening another stream.
                activeConnection = con;
                input = con.getInputStream();
            } else {
                OrderMateLog.LOG.warn("Http Connection refused:" 
                        + con.getResponseMessage());
            }
        } catch (ProtocolException ex) {
            // ProtocolException and MalformedURLException are subclasses of IOException, so these
            // catches must stay before the general one.
            OrderMateLog.LOG.warn("Invalid Http Protocol used.", ex);
        } catch (MalformedURLException ex) {
            OrderMateLog.LOG.warn(
                    "Couldn't establish a connection with Server.", ex);
        } catch (IOException ex) {
            OrderMateLog.LOG.warn("Error reading/writing Server.", ex);
        } finally {
            // The connection stays open only when a stream is returned; the caller releases it
            // through cleanUp().
            if (input == null && con != null) {
                con.disconnect();    
            }
        }
        
        return input;
    }
    
    /**
     * Cleans up after the downloader, best to call this if you haven't
     * completely read the input stream, if you've read all of it it isn't 
     * needed. Also, DO NOT attempt to use the stream afterwards.
     */
    public void cleanUp() {
        if (activeConnection != null) {
            activeConnection.disconnect();
            // Clearing the reference makes repeated cleanUp() calls harmless.
            activeConnection = null;
        }
    }
    
    /**
     * Opens the connection to the servlet but doesn't request for any 
     * information from it.
     * 
     * @return The connection
     * 
     * @throws MalformedURLException Whenever the URL to the servlet is
     * malformed.
     * @throws IOException Whenever a general io problem occurs attempting to
     * open a stream.
     */
    private HttpURLConnection openConnection() throws MalformedURLException, 
            IOException {
        OrderMateLog.LOG.info("Establishing a GET connection to:" + this.address);
        
        URL url = new URL(address);
        return (HttpURLConnection)url.openConnection();
    }
    
    /**
     * Sets up an Http connection with the request method "GET" just 
     * given the open connection.
     * 
     * @param con The connection to request on.
     * 
     * @throws ProtocolException If the HTTP method GET isn't available.
     */
    private void requestInformation(HttpURLConnection con) 
            throws ProtocolException {
        con.setRequestMethod("GET");
    }
}
