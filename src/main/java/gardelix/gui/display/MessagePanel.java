package gardelix.gui.display;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MessagePanel extends JPanel {

    private JLabel messageLabel;

    public MessagePanel() {
        super();

        // The content box is fixed at 210 by 70 pixels, with minimum, maximum and preferred sizes
        // all set to match.
        final Dimension size = new Dimension(210,70);
        
        messageLabel = new JLabel();
        
        // Label
        final JPanel labelPanel = new JPanel();
        labelPanel.setOpaque(false);
        labelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        labelPanel.add(messageLabel);

        // Dummy panel
        final JPanel dummy = new JPanel();
        dummy.setOpaque(false);

        // Tie things together
        final JPanel dialogPanel = new JPanel();
        dialogPanel.setBackground(new Color(0xff,0xff,0xff));
        // Zero rows and one column: the rows grow per child, so the label and the empty dummy
        // split the height equally and the text sits in the top half.
        dialogPanel.setLayout(new GridLayout(0, 1));
        dialogPanel.add(labelPanel);
        dialogPanel.add(dummy);

        // Heading
        final JPanel headerPanel = new JPanel();
        headerPanel.setBackground(new Color(0xcc,0xcc,0xcc));
        // The blank label gives the grey header strip its height.
        headerPanel.add(new JLabel("   "));

        final JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add("North",headerPanel);
        contentPanel.add("Center",dialogPanel);
        contentPanel.setBorder(BorderFactory.createLineBorder(new Color(0x00,0x00,0x00)));
        contentPanel.setSize(size);
        contentPanel.setMinimumSize(size);
        contentPanel.setMaximumSize(size);
        contentPanel.setPreferredSize(size);

        //   Configure outer dialog
        setOpaque(false);
        // GridBagLayout with no constraints centres the fixed-size box inside this panel.
        setLayout(new GridBagLayout());
        add(contentPanel);
        
        // We add here a mouse listener to *ensure* that other components beneith
        // this don't get events. The dialog is supposed to be model and so, to
        // direct the user to act (this is sort-of true).
        addMouseListener(new MouseAdapter() {});


    }

    public void setText(String text) {

        // Null is shown as the text "null" rather than clearing the label.
        if(text==null) {
            messageLabel.setText("null");
        }
        else {
            messageLabel.setText(text);
        }
    }
}
