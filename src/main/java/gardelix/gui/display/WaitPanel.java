package gardelix.gui.display;

import au.com.ordermate.util.IconLoader;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * An implementation of 'wait' panels.
 * <p>
 * This class is implemented as a panel which is intended to generally sit above all other priorities
 * in the JLayeredPane that a JFrame gives you access to. The transparent area of the panel is used to
 * lock out mouse events, allowing the user to see what is going on 'behind the scenes'.
 * <p>
 * By keeping the class implemented in this way, it allows other GUI elements to use WaitPanel in ways
 * other than as a Splasher.
 * <p>
 * Some caution should be used to stop the panel when it is no longer required. Ensure to remove it from
 * any parent containers.
 */
public class WaitPanel extends JPanel {

    private MouseListener mouseListener;

    private JLabel waitLabel;

    public WaitPanel() {

        super();

        // Transparent, so the screen behind stays visible while input is blocked.
        this.setOpaque(false);

        // An empty MouseAdapter is enough: a registered mouse listener makes this panel take the
        // clicks instead of the components beneath it.
        this.mouseListener = new MouseListener();
        this.addMouseListener(this.mouseListener);

        JPanel imagePanel = new JPanel();
        imagePanel.setBackground(new Color(0xff,0xff,0xff));
        imagePanel.setBorder(new LineBorder(new Color(0x00,0x00,0x00),3));
        imagePanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        imagePanel.add(this.waitLabel = new JLabel("Please Wait..."));

        // Default icon; setWaitIcon replaces it.
        this.waitLabel.setIcon(IconLoader.get("/pocketmate/images/waitIcon.gif"));

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.ipadx=5;
        gbc.ipady=5;
        // In the 240 by 320 panel set below, these insets leave 60 by 40 pixels in the middle for
        // the box.
        gbc.insets = new Insets(140,90,140,90);

        this.setLayout(new GridBagLayout());
        this.add(imagePanel,gbc);

        // Sets only the size; the location is left to whoever adds the panel.
        this.setSize(240,320);
    }

    public void setWaitIcon(ImageIcon icon) {
        this.waitLabel.setIcon(icon);
    }

    public void setWaitText(String value) {
        this.waitLabel.setText(value);
    }

    private static class MouseListener extends MouseAdapter { }
}
