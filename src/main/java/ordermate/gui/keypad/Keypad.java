package ordermate.gui.keypad;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * An on-screen digit keypad: 1-9, then the decimal point, 0 and back. What is
 * typed is kept in a StringModel and shown, through a renderer, in a display label.
 */
public class Keypad extends JPanel {

    /**
     * Turns the typed value into the text shown in the display label.
     */
    public interface Renderer {
        String render(String value);
    }

    /** Shows the value as it was typed. */
    private static final Renderer DEFAULT_RENDERER = new Renderer() {
        public String render(String value) {
            return value;
        }
    };

    /** Shows one '*' for each character typed. */
    public static final Renderer PASSWORD_RENDERER = new Renderer() {
        public String render(String value) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < value.length(); i++) {
                stars.append('*');
            }
            return stars.toString();
        }
    };

    private static final String KEYS = "123456789.0";

    private JLabel display;
    private String emptyText;
    private int maxLength;
    private StringModel model = new StringModel();
    private Renderer renderer = DEFAULT_RENDERER;
    private JButton[] buttons = new JButton[KEYS.length() + 1];
    private JButton decimalButton;
    private JButton backButton;

    /**
     * @param display the label that shows what is typed; its text now is shown while nothing is.
     * @param maxLength the most characters that can be typed.
     */
    public Keypad(JLabel display, int maxLength) {
        this.display = display;
        this.emptyText = display.getText();
        this.maxLength = maxLength;

        setLayout(new GridLayout(4, 3));
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                keyPressed((JButton) e.getSource());
            }
        };
        for (int i = 0; i < KEYS.length(); i++) {
            buttons[i] = new JButton(String.valueOf(KEYS.charAt(i)));
        }
        decimalButton = buttons[9];
        backButton = buttons[KEYS.length()] = new JButton("<");
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setFocusable(false);
            buttons[i].addActionListener(listener);
            add(buttons[i]);
        }
    }

    private void keyPressed(JButton button) {
        if (button == backButton) {
            model.removeLast();
        } else {
            if (model.length() < maxLength) {
                model.append(button.getText().charAt(0));
            }
        }
        updateDisplay();
    }

    /**
     * Shows the value in the display label, or its first text when nothing is typed.
     */
    private void updateDisplay() {
        String value = model.toString();
        display.setText(value.length() == 0 ? emptyText : renderer.render(value));
    }

    /**
     * Shows or hides the decimal point key (its place in the grid stays).
     */
    public void setDecimalButtonVisible(boolean visible) {
        decimalButton.setVisible(visible);
    }

    public void setModel(StringModel model) {
        this.model = model;
        updateDisplay();
    }

    /**
     * Sets how the value is shown; null means as typed.
     */
    public void setRenderer(Renderer renderer) {
        this.renderer = (renderer == null) ? DEFAULT_RENDERER : renderer;
        updateDisplay();
    }

    /**
     * Sets the margin of every key.
     */
    public void setButtonInsets(Insets insets) {
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setMargin(insets);
        }
    }

    /**
     * Shows the icon on the back key instead of its text.
     */
    public void setBackIcon(Icon icon) {
        backButton.setIcon(icon);
        backButton.setText(icon == null ? "<" : null);
    }

    /**
     * Clears what has been typed.
     */
    public void resetModel() {
        model.clear();
        updateDisplay();
    }

    public String getValueAsString() {
        return model.toString();
    }
}
