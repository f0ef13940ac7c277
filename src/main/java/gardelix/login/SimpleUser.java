/*
 * Holds one user's name and PIN as given at construction and checks PIN attempts against the
 * stored PIN; toString returns the name.
 */
package gardelix.login;

import gardelix.database.interfaces.UserI;

/**
 * A simple username/password user
 */
public class SimpleUser implements UserI {
    private String name;
    private String pin;
    public SimpleUser(String nameValue, String pinValue) {
        name = nameValue;
        pin = pinValue;
    }
    /**
     * A null stored PIN matches only a null attempt; otherwise the match is exact, so " 1234"
     * fails against "1234".
     */
    public boolean pinCorrect(String attempt) {
        if (pin == null) {
            return (attempt == null);
        } else {
            return pin.equals(attempt);
        }
    }
    public String getName() {
        return name;
    }
    public String getPin() {
        return pin;
    }
    public String toString() {
        return name;
    }
}
