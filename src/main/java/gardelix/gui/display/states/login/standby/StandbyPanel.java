/*
 * Paints a fixed logo image as the background and places two transparent icon buttons, login and
 * options, at absolute positions. Each button's ActionListener is a small inner class that emits
 * the matching public signal, login or admin, which Standby relays onward. All images are fetched
 * through IconLoader by resource path.
 */
package gardelix.gui.display.states.login.standby;

import au.com.ordermate.util.IconLoader;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import ordermate.gui.themes.OrderMateTheme;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Standby screen which displays the background image and highlights the entry
 * buttons for login and administration control.
 */
class StandbyPanel extends JPanel
{
    // the background image
    private ImageIcon backgroundImage;
    private JButton loginButton;
    private JButton optionsButton;

    public final Signal login = Signals.createSignal();
    public final Signal admin = Signals.createSignal();

    public StandbyPanel()
    {
        backgroundImage = IconLoader.get("/pocketmate/images/Logo_red.png");

        loginButton = new JButton(IconLoader.get("/pocketmate/images/KEY ICON_POCKETMATE.png"));
        loginButton.setName("loginBut");
        // Both buttons sit at y 235, login at x 160 and options at x 36, each sized to its own
        // icon's width and height.
        loginButton.setBounds(160, 235, IconLoader.getWidth("/pocketmate/images/KEY ICON_POCKETMATE.png"), IconLoader.getHeight("/pocketmate/images/KEY ICON_POCKETMATE.png"));
        OrderMateTheme.setupTransparentButton(loginButton);

        optionsButton = new JButton(IconLoader.get("/pocketmate/images/SYSTEM ADMIN ICON_POCKETMATE.png"));
        optionsButton.setName("optionsBut");
        optionsButton.setBounds(36, 235, IconLoader.getWidth("/pocketmate/images/SYSTEM ADMIN ICON_POCKETMATE.png"), IconLoader.getHeight("/pocketmate/images/SYSTEM ADMIN ICON_POCKETMATE.png"));
        OrderMateTheme.setupTransparentButton(optionsButton);

        // With a null layout the buttons keep exactly the bounds set above; installing any layout
        // manager would override those positions.
        setLayout(null);
        add(loginButton);
        add(optionsButton);

        loginButton.addActionListener(new LoginMouseHandler());
        optionsButton.addActionListener(new OptionsMouseHandler());
    }

    /**
     * Draw the background image.
     *
     * @param g the graphics context.
     */
    protected void paintComponent(Graphics g)
    {
        // Draws the logo at the panel origin at its natural size, with no scaling to the panel.
        g.drawImage(backgroundImage.getImage(), 0, 0, backgroundImage.getImageObserver());
    }

    private class LoginMouseHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Fires login on each action of the login button; the options handler below does the
            // same for admin.
            login.emit();
        }
    }

    private class OptionsMouseHandler implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            admin.emit();
        }
    }
}
