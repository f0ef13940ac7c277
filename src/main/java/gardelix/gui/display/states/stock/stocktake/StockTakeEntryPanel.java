package gardelix.gui.display.states.stock.stocktake;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.util.IconLoader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.gui.dialogs.Dialogs;

import gardelix.asyncstock.SimpleQuantity;
import gardelix.database.interfaces.stock.MeasureUnitI;
import gardelix.database.interfaces.stock.QuantityI;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockTakeEntryI;

/// A specialised JPanel for a StockTakeEntry
// Colours: <ul>
//          <li> the selected entry has its own colour
//          <li> checked entries have their own colour
//          <li> all other entries use the default background
// </ul>
class StockTakeEntryPanel extends JPanel implements ActionListener {
    /// Margin for buttons
    private static final Insets insets = new Insets(1, 1, 1, 1);

    /// Color for the selected entry
    private static final Color selected = new Color(20, 210, 210);

    /// Colour for the unselected but completed entry
    private static final Color completed = new Color(150, 150, 150);

    /// The entry that we are representing
    private StockTakeEntryI entry = null;

    /// Whether this panel is currently the selected panel or not
    private boolean isSelected = false;

    /// The panel that is currently selected
    private static StockTakeEntryPanel selectedPanel;

    /// Signal that other panels need to be reset
    public final static Signal reset = Signals.createSignal();

    // Our display components
    private JLabel   nameLabel;
    /**
     * Read by the model and the stocktake panel: one instance per visible row, reused for
     * whichever entry falls in that row on the current page.
     */
    private JLabel   amountLabel;
    private JButton  addAmountButton;
    private JButton  setAmountButton;

    /// Default constructor
    public StockTakeEntryPanel() {
        super();
        // Create our displayed components
        nameLabel = new JLabel();
        nameLabel.setName("nameLabel");
        amountLabel = new JLabel();
        amountLabel.setName("amountLabel");
            setAmountButton = new JButton(IconLoader.get("/pocketmate/images/pmh_calc.png"));
            setAmountButton.setName("setAmountBut");
            setAmountButton.setMargin(insets);
            setAmountButton.setOpaque(false);
            setAmountButton.setBorderPainted(false);
            setAmountButton.addActionListener(this);
            addAmountButton = new JButton(IconLoader.get("/pocketmate/images/pmh_calc_plus.png"));
            addAmountButton.setName("addAmountBut");
            addAmountButton.setMargin(insets);
            addAmountButton.setOpaque(false);
            addAmountButton.setBorderPainted(false);
            addAmountButton.addActionListener(this);
            // GraphPaperLayout 10 cols, 5 rows
        setLayout(new GraphPaperLayout(new Dimension(10, 5)));
            // Name uses columns 0-5, amount 6-7, set button 8 and add button 9. All span rows 1-3
            // of the 5-row grid, so rows 0 and 4 stay empty as padding.
            add(nameLabel, new Rectangle(0, 1, 6, 3));
            add(amountLabel, new Rectangle(6, 1, 2, 3));
            add(setAmountButton, new Rectangle(8, 1, 1, 3));
            add(addAmountButton, new Rectangle(9, 1, 1, 3));
        // Add ourselves as a mouse listener to allow selection on pressing
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Pressing anywhere on the panel selects it and deselects whichever panel was
                // selected before.
                setSelected(true);
            }
        });
        // If selected panel is null, set us to be it
        if (selectedPanel == null) setSelected(true);
    }

    public StockTakeEntryI getEntry() {
        return entry;
    }

    public void setEntry(StockTakeEntryI newEntry) {
        entry = newEntry;
        // Panels are reused across pages, so both labels must be overwritten for the new entry.
        nameLabel.setText(newEntry.getStockItem().getLabel());
        QuantityI amount = newEntry.getActualQuantity();
        // Clear the label rather than keep the previous entry's amount. updateAmountLabel needs a
        // non-null quantity.
        if (amount == null) {
            amountLabel.setText("");
        }
        else {
            updateAmountLabel();
        }
    }

    /// Get background colour for panel
    // Returns either selected, completed, or the default background
    public Color getBackground() {
        // The colour is worked out at paint time from the register, so checking an entry needs
        // only a repaint. Selection wins over the completed colour.
        if (isSelected) {
            return selected;
        }
        else if (entry != null &&
                 StockObjectRegisterVendor.getStockObjectRegister().isChecked(entry)) {
            return completed;
        }
        return super.getBackground();
    }

    /// Sets this as the selected entry.
    public void setSelected(boolean newSelected) {
        // selectedPanel is static, so at most one panel across all instances is selected. The
        // previous one is deselected before this one takes its place.
        if (newSelected) {
            if (selectedPanel != null) selectedPanel.setSelected(false);
            selectedPanel = this;
            isSelected = true;
        }
        else {
            // Deselecting any panel clears the shared selection, not only when it was the selected
            // one.
            selectedPanel = null;
            isSelected = false;
        }
        repaint();
    }

    public void setChecked(boolean checked) {
        StockObjectRegisterVendor.getStockObjectRegister().setChecked(entry, checked);
    }

    /// Causes us to edit amount.
    public void editAmount() {
        // Goes through the add button, so a scan adds to the counted amount rather than replacing
        // it.
        addAmountButton.doClick();
    }

    /// @return the current selected entrypanel
    public static StockTakeEntryPanel getSelectedPanel() {
        return selectedPanel;
    }

    /// Allows the setting of the selectedPanel from the parent
    public static void setSelectedPanel(StockTakeEntryPanel panel) {
        // Only the old panel is repainted. The new panel shows the selected colour once
        // setSelected(true) is called on it. Passing null clears the selection.
        if (selectedPanel != null) {
            selectedPanel.setSelected(false);
        }
        selectedPanel = panel;
    }

    /// Change the amount
    // @param update If update is true, we want to simply add a number to the
    // existing amount. Else, we want to set the quantity entirely.
    private void changeAmount(boolean update) {
        // A missing actual quantity counts as zero. The set dialog is prefilled with the current
        // amount, the add dialog with 0. E.g. actual 5: adding 3 stores 8, setting 3 stores 3.
        QuantityI actualQty = entry.getActualQuantity();
        if (actualQty == null) {
            actualQty = StockObjectRegisterVendor.getStockObjectRegister().createQuantity(0.0);
        }
        QuantityI defaultAmount = StockObjectRegisterVendor.getStockObjectRegister().createQuantity(0.0);
        // if it's not an update, show default amount as actual quantity already there
        if (update == false) {
            defaultAmount = actualQty;
        }
        QuantityI amount;
        amount = Dialogs.getStockDouble(entry.getStockItem().getLabel(),
                                        "Amount:", defaultAmount);
        // A null amount means the dialog was cancelled: nothing is stored or checked, but reset
        // still fires.
        if (amount != null) {
            QuantityI initialQty = SimpleQuantity.ZERO_QUANTITY;
            if (update) {
                initialQty = actualQty;
            }
            QuantityI actual = initialQty.add(amount);
            StockObjectRegisterVendor.getStockObjectRegister().setStockTakeEntryParameters(entry, actual);
            // Any accepted amount, zero included, marks the entry checked, so it shows the
            // completed colour once deselected.
            setChecked(true);
            setSelected(true);
            updateAmountLabel();
        }
        // Tell other panels to reset themselves
        reset.emit();
    }

    private void updateAmountLabel() {
        // Needs a non-null actual quantity. Callers reach here only after one is recorded.
        QuantityI amount = entry.getActualQuantity();
        MeasureUnitI unit = entry.getStockItem().getDisplayMeasureUnit();
        StringBuffer SB = new StringBuffer();
        SB.append(amount.getAmountString());
        SB.append(" ");
        SB.append(unit.getSuffix());
        amountLabel.setText(SB.toString());
    }

    // ActionListener interface

    public void actionPerformed (ActionEvent event) {
        // Both buttons share this listener and are told apart by source.
        Object source = event.getSource();
        if (source == setAmountButton) {
            changeAmount(false);
        }
        else if (source == addAmountButton) {
            changeAmount(true);
        }
    }
}
