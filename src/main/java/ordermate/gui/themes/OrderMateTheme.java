package ordermate.gui.themes;

import javax.swing.JButton;

/**
 * Looks shared by the screens.
 */
public final class OrderMateTheme {

    private OrderMateTheme() {
    }

    /**
     * Makes a button show only its icon or text: no border, no fill, no focus mark.
     */
    public static void setupTransparentButton(JButton button) {
        button.setBorderPainted(false);
        button.setBorder(null);
        button.setContentAreaFilled(false);
        button.setOpaque(false);
        button.setFocusPainted(false);
    }
}
