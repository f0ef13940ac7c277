package gardelix.application;

/**
 * Manages user logins for the application.
 *
 */
public interface LoginManager
{

    /**
     * Logs off any current user, and tries to log in as a user with the given name
     * and password.
     * @param username
     * @param password
     * @return true if the user does exist and has logged in, false otherwise.
     */
    boolean loginAsUser(String username, String password);

    /**
     * Logs the current user out.
     */
    void logoutCurrentUser();

    /**
     * Checks whether the program is allowed to log in because the user is allowed
     * access and an appropriate login method has been configured.
     */
    boolean canLogin();

    /**
     * Updates client data with the stored user data.
     */
    void synchroniseUserData();
}
