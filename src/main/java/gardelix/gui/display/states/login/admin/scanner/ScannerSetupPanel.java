/*
 * Shows a combo box of three scanner choices under a label, on a white GraphPaperLayout grid.
 * display and getType translate between Scanner type constants and combo indexes: 0 is none, 1 is
 * Symbol and 2 is Socketscan. The order in which the constructor adds the items must therefore
 * match both methods.
 */
package gardelix.gui.display.states.login.admin.scanner;

import au.com.ordermate.gui.GraphPaperLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import gardelix.device.scanner.Scanner;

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
        // The grid is one column by eight rows; the label takes row 0 and the combo's panel row 1,
        // leaving the remaining rows empty.
        setLayout(new GraphPaperLayout(new Dimension(1, 8)));
        add(new JLabel("Scanner type:"), new Rectangle(0, 0, 1, 1));
        add(scannerPanel, new Rectangle(0, 1, 1, 1));
    }

    public void display(int type)
    {
        // Any value outside the three constants is rejected here, so the final else below is
        // reached only for NO_SCANNER.
        if (type != Scanner.SYMBOL_SCANNER
            && type != Scanner.SOCKETSCAN_SCANNER
            &&
                type != Scanner.NO_SCANNER)
        {
            throw new IllegalArgumentException("invalid display type!");
        }

        if (type == Scanner.SYMBOL_SCANNER)
        {
            comboBox.setSelectedIndex(1);
        }
        else if (type == Scanner.SOCKETSCAN_SCANNER)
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
        // An index of 0, or -1 when nothing is selected, falls through to NO_SCANNER.
        if (comboBox.getSelectedIndex() == 1)
        {
            return Scanner.SYMBOL_SCANNER;
        }
        else if (comboBox.getSelectedIndex() == 2)
        {
            return Scanner.SOCKETSCAN_SCANNER;
        }
        else
        {
            return Scanner.NO_SCANNER;
        }
    }
}
