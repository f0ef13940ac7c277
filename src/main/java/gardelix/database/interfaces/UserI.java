package gardelix.database.interfaces;

/**
 * A user identified by a name and the pin they entered.
 */
public interface UserI {

    public String getName();
    /**
     * Method getPin
     *
     * @return String The pin entered by the user.
     */
    public String getPin();
}
