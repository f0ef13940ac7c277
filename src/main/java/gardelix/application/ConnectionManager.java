/*
 * Declares connection operations on a settable address, plus int status codes shared by its
 * implementations.
 */
package gardelix.application;

public interface ConnectionManager
{

    /**
     * These codes are plain ints, so the compiler does not restrict a code parameter to these four
     * values.
     */
    public static final int CONNECTION_SUCCESS = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int NO_TERMINAL = 3;
    public static final int NO_SERVERMATE = 4;

    public int tryConnect();

    public void setAddress(String address);

    public String getAddress();

    public void handleConnectionError(int code);
}
