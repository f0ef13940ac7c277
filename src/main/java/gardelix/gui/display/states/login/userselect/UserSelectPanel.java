/*
 * Builds the user and PIN entry panel, with a user combo box at the top, a Keypad in the centre
 * and an Enter PIN label at the bottom, all on white. The keypad uses a StringModel and the
 * password renderer. display loads user names from the StockItLoginManager into a fresh combo
 * model and clears the keypad. getPin and getSelectedUser read back the entered values for
 * UserSelect, which decides whether the login succeeds.
 */
package gardelix.gui.display.states.login.userselect;

import au.com.ordermate.util.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.gui.keypad.Keypad;
import ordermate.gui.keypad.StringModel;

import gardelix.application.ApplicationContext;
import gardelix.login.StockItLoginManager;

/**
 * User and password selection screen.
 */
public class UserSelectPanel extends JPanel
{
    private static final Insets insets = new Insets(10, 20, 10, 20);

    private Keypad keypad;
    private JComboBox userCombo;

    public UserSelectPanel()
    {
        // define colours which will be used by multiple components.
        Color white = new Color(255, 255, 255);
        Color black = new Color(0, 0, 0);

        // create south panel
        JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER));
        south.setBackground(white);

        // create north panel
        JPanel north = new JPanel();
        north.setLayout(new FlowLayout(FlowLayout.LEFT));

        north.add(userCombo = new JComboBox());
        // At most five names show when the list drops down, and longer lists scroll.
        userCombo.setMaximumRowCount(5);
        userCombo.setPreferredSize(new Dimension(180, 25));

        // add the PIN label to the south panel
        JLabel dataLabel = new JLabel("Enter PIN");
        dataLabel.setForeground(black);
        dataLabel.setBackground(new Color(255, 2, 233));
        south.add(dataLabel);

        keypad = new Keypad(dataLabel, 5);

        // With the decimal key hidden and a StringModel, key presses build a string, and getPin
        // reads it back through getValueAsString.
        keypad.setDecimalButtonVisible(false);
        keypad.setModel(new StringModel());
        keypad.setRenderer(Keypad.PASSWORD_RENDERER);
        keypad.setButtonInsets(insets);
        keypad.setBackIcon(IconLoader.get("/pocketmate/images/arrow_left.png"));

        JPanel center = new JPanel();
        center.add(keypad);

        // render the panel
        this.setLayout(new BorderLayout());
        this.add("North", north);
        this.add("Center", center);
        this.add("South", south);

        this.revalidate();

        // set background color for the panels
        this.setBackground(white);
        north.setBackground(white);
        center.setBackground(white);
        keypad.setBackground(white);
    }

    public void display()
    {
        // update the user combo box
        userCombo.setModel(new DefaultComboBoxModel(((StockItLoginManager) ApplicationContext.getLoginManager()).getUsernames()));

        // make sure keypad model is cleared.
        keypad.resetModel();
    }

    public String getPin()
    {
        return keypad.getValueAsString();
    }

    public String getSelectedUser()
    {
        // Returns null when nothing is selected, for example when the user list is empty.
        return (String) userCombo.getSelectedItem();
    }
}
