package gardelix.http;

import au.com.ordermate.OrderMateLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import ordermate.OrderMate;

/**
 * Manages uploading of XML info
 */
public class HttpUploader {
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
    public HttpUploader(String servletAddress) {
        this.address = servletAddress;
    }
    
    /**
     * Returns the <b>HTTP</b> return code from POSTing to the servlet, this
     * can be a standard response (200), an error (4xx), not authorised 
     * (401), etc. This does NOT reflect any validation from the servlet in 
     * regards to the XML contents. Returns 503 if the request could not be
     * made.
     * 
     * @return The response code from validating the servlet.
     */
    public int validatePost() {
        // Uses its own short-lived connection and leaves activeConnection untouched, so an upload
        // in progress is unaffected.
        HttpURLConnection con = null;
        int returnCode = 503;
        try {
            con = openConnection();
            con.setRequestMethod("POST");
            // Output is never enabled here, so the POST goes without a body and the code only
            // shows whether the servlet answers.
            returnCode = con.getResponseCode();
        } catch (IOException ex) {
            OrderMate.LOG.error(
                    "Couldn't get a reposnse to my Post request:", ex);
            returnCode = 503;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        
        return returnCode;
    }
    
    /**
     * Opens a connection with the servlet and returns an OutputStream to 
     * serialize the XML object. It is recommended to use the 
     * <b>XMLObjectHelper.serializeUsingOutputStream()</b> method for this.
     * 
     * @return The stream to use to send the XML data, or null if there was 
     * a problem connecting.
     * @throws IllegalStateException If a stream or connection already open, or
     * active, close that one first.
     */
    public OutputStream getStreamForSerializing() {
        // Only one upload connection at a time; a second call without cleanUp() throws.
        if (activeConnection != null) {
            throw new IllegalStateException(
                    "Call cleanUp() before making a new connection.");
        }
        OutputStream output = null;
        
        try {
            // Stored in the field before setup so the finally block can disconnect it if setup or
            // getOutputStream() fails.
            activeConnection = openConnection();
            setupConnection(activeConnection);
            output = activeConnection.getOutputStream();
        } catch (ProtocolException ex) {
            // The subclass catches must stay ahead of the IOException catch.
            OrderMateLog.LOG.warn("Invalid Http Protocol used.", ex);
        } catch (MalformedURLException ex) {
            OrderMateLog.LOG.warn(
                    "Couldn't establish a connection with Server.", ex);
        } catch (IOException ex) {
            OrderMateLog.LOG.warn("Error reading/writing Server.", ex);
        } finally {
            // On failure the field is reset to null, so the next call doesn't throw
            // IllegalStateException.
            if (output == null && activeConnection != null) {
                activeConnection.disconnect();
                activeConnection = null;
            }
        }
        
        return output;
    }
 
    /**
     * Cleans up after the uploader, makes sure the connection is closed and
     * available for further connections to be set up. @WARNING@ Side-Effect:
     * This will also clean up the <b>activeInputStream</b> if you have one, 
     * be sure to copy all information from the inputStream before requesting
     * this cleanup.
     */
    public void cleanUp() {
        if (activeConnection != null) {
            activeConnection.disconnect();
            // Clearing the field is what allows getStreamForSerializing() to be called again.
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
        OrderMateLog.LOG.info("Establishing a POST connection to:" + this.address);
        
        URL url = new URL(address);
        return (HttpURLConnection)url.openConnection();
    }
    
    /**
     * Required before connection can be used. Requests POST and enables
     * output on the connection.
     * 
     * @param con The open connection to request POST
     * 
     * @throws ProtocolException If POST protocol not possible.
     */
    private void setupConnection(HttpURLConnection con) 
                throws ProtocolException {
        con.setRequestMethod("POST");
        con.setDoOutput(true);
    }
    
    /**
     * Tell us whether a post was accepted or not by the server, use this after 
     * you've finished POSTing, this will tell you if it wasn't valid coming to 
     * the server.
     * 
     * @return True if an active connection exists and returned a
     *         200 OK code, otherwise False.
     * 
     * @throws IOException If we can't see what the server returned.
     */
    public boolean postDataAccepted() throws IOException {
        if (activeConnection != null) {
            // The code comes from the server's reply, so finish writing the XML before asking;
            // only 200 counts as accepted.
            return activeConnection.getResponseCode() == 200;
        } else {
            // With no active connection this returns false rather than throwing.
            return false;
        }
    }
    
    /**
     * Gets the input stream if we need to read from the server, useful if
     * you have retrieved some data from the server which you need to then 
     * send back.
     * 
     * @return The input stream, if there is a currently active connection.
     * 
     * @throws IOException If an error occurs retrieving the stream
     */
    public InputStream getActiveInputStream() throws IOException {
        if (activeConnection != null) {
            // HttpURLConnection throws IOException here when the server answered with an error
            // status.
            return activeConnection.getInputStream();
        } else {
            // Unchecked, unlike the IOException thrown for network errors.
            throw new IllegalStateException(
                    "Must have a connection before requesting a response");
        }
    }
}
