/*
 * Tests and reports whether the configured server can be reached. tryConnect asks the
 * configuration for a downloader, sends a validation request and returns CONNECTION_SUCCESS only
 * for an HTTP 200 response. Any other status or any exception gives NETWORK_ERROR, and the
 * downloader is cleaned up either way. handleConnectionError shows a dialog for either outcome.
 * The address field appears only in these messages and logs.
 */
package gardelix;

import ordermate.OrderMate;

import pocketmate.Configuration;
import pocketmate.gui.dialogs.Dialogs;

import gardelix.application.ConnectionManager;
import gardelix.http.HttpDownloader;

public class StockConnectionManager implements ConnectionManager {

    /**
     * Taken from the configuration when the manager is created; later configuration changes are
     * not seen.
     */
    private String address = Configuration.current.getServerIPAddress();

    public String getAddress() {
        return this.address;
    }

    public void handleConnectionError(int errorCode) {
        // Any code other than success, not just NETWORK_ERROR, gets the failure message.
        if (errorCode != CONNECTION_SUCCESS) {
            StringBuffer SB = new StringBuffer("Could not establish a connection");
            SB.append(" with the server on:\n");
            SB.append(this.address);

            Dialogs.displayWarningDialog("Error with Connection", SB.toString());
        } else {
            StringBuffer SB = new StringBuffer("Connection is hunky dory ");
            SB.append(" with the server on:\n");
            SB.append(this.address);

            Dialogs.displayWarningDialog("Connection Established", SB.toString());
        }
    }

    public void setAddress(String newAddress) {
        // A null address is ignored and the previous one kept.
        if (newAddress != null) {
            this.address = newAddress;
        }
    }

    public int tryConnect() {

        int result = CONNECTION_SUCCESS;

        // hit validiate.
        HttpDownloader downloader = null;
        // The request is built by the configuration, not from the address field, so setAddress
        // changes only the text of messages.
        try {
            // We really don't care what the "Error" is, so just return an int.
            downloader = Configuration.current.createDownloader("user");

            int response = downloader.validateGet();
            if (response != 200) {
                result = NETWORK_ERROR;
                OrderMate.LOG.warn(new StringBuffer()
                        .append("Couldn't connect on:")
                        .append(this.address)
                        .append(" response:")
                        .append(response).toString());
            }
        } catch (Exception ex) {
            OrderMate.LOG.warn(new StringBuffer().append("Couldn't connect on:").append(this.address).toString(), ex);
            result = NETWORK_ERROR;
        } finally {
            // Null when createDownloader itself failed, in which case there is nothing to clean
            // up.
            if (downloader != null) {
                downloader.cleanUp();
            }
        }
        return result;
    }
}
