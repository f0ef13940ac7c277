/*
 * Builds the admin options panel: a left-aligned header label above a CustomScrollPane whose model
 * holds four text buttons. The panel registers itself as the ActionListener of every button. In
 * actionPerformed it turns each click into one of four public signals by comparing the event
 * source with each button field. Owners such as Admin connect to these signals and never see the
 * buttons.
 */
package gardelix.gui.display.states.login.admin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.gui.scroll.CustomScrollPane;
import ordermate.gui.scroll.DefaultScrollPaneModel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * Admin settings panel.
 */
class AdminPanel extends JPanel implements ActionListener
{
    private static final Insets insets = new Insets(1, 1, 1, 1);

    private JButton aboutButton;
    private JButton exitButton;
    private JButton ipAddressButton;
    private JButton scannerButton;

    public final Signal about = Signals.createSignal();
    public final Signal exit = Signals.createSignal();
    public final Signal ipAddress = Signals.createSignal();
    public final Signal scanner = Signals.createSignal();

    public AdminPanel()
    {
        JPanel header = new JPanel();
        header.setLayout(new FlowLayout(FlowLayout.LEFT));
        header.add(new JLabel("Admin Options:"));

        aboutButton = constructButton("About", null);
        exitButton = constructButton("Exit", null);
        ipAddressButton = constructButton("Server IP Address", null);
        scannerButton = constructButton("Scanner", null);
        
        // The buttons are shown in the order they are added here (IP address, scanner, about,
        // exit), which differs from the order they are constructed.
        DefaultScrollPaneModel model = new DefaultScrollPaneModel(1, 7);
        model.addComponent(ipAddressButton);
        model.addComponent(scannerButton);
        model.addComponent(aboutButton);
        model.addComponent(exitButton);

        setLayout(new BorderLayout());
        add("North", header);
        add("Center", new CustomScrollPane(model));
    }

    /**
     * Text and icon are each optional and skipped when null, and a non-null icon is a resource
     * path looked up relative to this class. Every button gets the shared one-pixel insets and
     * this panel as listener, which actionPerformed relies on.
     */
    private JButton constructButton(String label, String icon)
    {
        JButton button = new JButton();
        if (label != null)
        {
            button.setText(label);
        }

        if (icon != null)
        {
            button.setIcon(new ImageIcon(getClass().getResource(icon)));
        }

        button.setMargin(insets);
        button.addActionListener(this);
        return button;
    }

    public void display()
    {
    }

    public void actionPerformed(ActionEvent event)
    {
        // Sources are compared by identity, and an event from any other component matches no
        // branch and emits nothing.
        Object source = event.getSource();
        if (source == aboutButton)
        {
            about.emit();
        }
        else if (source == exitButton)
        {
            exit.emit();
        }
        else if (source == ipAddressButton)
        {
            ipAddress.emit();
        }
        else if (source == scannerButton)
        {
            scanner.emit();
        }
    }
}
