package ordermate.gui.keypad;

/**
 * The characters typed on a Keypad.
 */
public class StringModel {

    private StringBuffer value = new StringBuffer();

    /**
     * Adds a character at the end.
     */
    public void append(char c) {
        value.append(c);
    }

    /**
     * Removes the last character, if there is one.
     */
    public void removeLast() {
        if (value.length() > 0) {
            value.setLength(value.length() - 1);
        }
    }

    public void clear() {
        value.setLength(0);
    }

    public int length() {
        return value.length();
    }

    public String toString() {
        return value.toString();
    }
}
