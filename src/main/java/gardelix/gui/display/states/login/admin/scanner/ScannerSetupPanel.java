package gardelix.gui.display.states.login.admin.scanner;

import au.com.ordermate.gui.GraphPaperLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Scanner setup.
 */
class ScannerSetupPanel extends JPanel
{
    private JComboBox comboBox = new JComboBox();

    public ScannerSetupPanel()
    {
        comboBox.addItem("None");
        comboBox.addItem("Symbol");
        comboBox.addItem("Socketscan");

        JPanel scannerPanel = new JPanel();
        scannerPanel.setOpaque(false);
        scannerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        scannerPanel.add(comboBox);

        setBackground(new Color(255, 255, 255));
        setLayout(new GraphPaperLayout(new Dimension(1, 8)));
        add(new JLabel("Scanner type:"), new Rectangle(0, 0, 1, 1));
        add(scannerPanel, new Rectangle(0, 1, 1, 1));
    }

    // scanner types: 0 = none, 1 = Symbol, 2 = Socketscan
    public void display(int type)
    {
        if (type != 1
            && type != 2
            &&
                type != 0)
        {
            throw new IllegalArgumentException("invalid display type!");
        }

        if (type == 1)
        {
            comboBox.setSelectedIndex(1);
        }
        else if (type == 2)
        {
            comboBox.setSelectedIndex(2);
        }
        else
        {
            comboBox.setSelectedIndex(0);
        }
    }

    public int getType()
    {
        if (comboBox.getSelectedIndex() == 1)
        {
            return 1;
        }
        else if (comboBox.getSelectedIndex() == 2)
        {
            return 2;
        }
        else
        {
            return 0;
        }
    }
}
