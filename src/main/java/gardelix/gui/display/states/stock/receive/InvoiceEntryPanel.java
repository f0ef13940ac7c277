package gardelix.gui.display.states.stock.receive;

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

import gardelix.database.interfaces.stock.QuantityI;
import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;

/**
 * One row of the invoice list. InvoiceModel reuses each panel for the same row on every page, so
 * setEntry changes which entry a panel shows. Selection is shared through static state, so at most
 * one panel of any model is selected at a time.
 */
class InvoiceEntryPanel extends JPanel implements ActionListener {

	/**
	 * Emitted when the delete button on this panel has been pressed.
	 */
	public final Signal deletePressed = Signals.createSignal(StockInvoiceEntryI.class, "entry");
	
	/**
	 * The insets for the buttons!
	 */
	private static final Insets insets = new Insets(1, 1, 1, 1);

	/**
	 * Color for when entry is selected.
	 */
	private static final Color selected = new Color(20, 210, 210);

	/**
     * The StockInvoiceEntry.
     */
    private StockInvoiceEntryI entry = null;

	/**
	 * Is this panel selected?
	 */
	private boolean isSelected = false;

	/**
	 * The selected panel.
	 */
	private static InvoiceEntryPanel selectedPanel;

	/**
	 * Emitted by any entry panel once its amount dialog has been closed.
	 */
	public static final Signal reset = Signals.createSignal();

	/**
     * Label that displays the name of the entry item.
     */
    private JLabel nameLabel;

    /**
     * The amount label.
     */
    private JLabel amountLabel;

    /**
     * Button to change the received amount.
     */
    private JButton quantityButton;

    /**
     * The delete button.
     */
    private JButton deleteButton;


	/**
     * Construct a new InvoiceEntryPanel.
     */
    public InvoiceEntryPanel() {
        nameLabel = new JLabel();
        nameLabel.setName("nameLabel");
        amountLabel = new JLabel();
        amountLabel.setName("amountLabel");

		quantityButton = new JButton(IconLoader.get("/pocketmate/images/pmh_calc.png"));
		quantityButton.setName("qtyBut");
		quantityButton.setMargin(insets);
		quantityButton.setOpaque(false);
        quantityButton.setBorderPainted(false);
        quantityButton.addActionListener(this);

        deleteButton = new JButton(IconLoader.get("/pocketmate/images/CANCEL ICON_POCKETMATE.png"));
        deleteButton.setName("deleteBut");
        deleteButton.setMargin(insets);
        deleteButton.setOpaque(false);
        deleteButton.setBorderPainted(false);
        deleteButton.addActionListener(this);


		////
		// layout
		////
        this.setLayout(new GraphPaperLayout(new Dimension(10, 5)));

        this.add(nameLabel, new Rectangle(0, 1, 6, 3));
		this.add(amountLabel, new Rectangle(6, 1, 2, 3));

		this.add(quantityButton, new Rectangle(8, 1, 1, 3));
        this.add(deleteButton, new Rectangle(9, 1, 1, 3));

		this.addMouseListener
				(new MouseAdapter() {
					// A press anywhere on the row outside the buttons selects it.
					public void mousePressed(MouseEvent e) {
						setSelected(true);
					}
				});
		// Only a panel built while nothing is selected takes the selection.
		if (selectedPanel == null) {
			// if this is the first panel added to the model, select it
			setSelected(true);
		}
    }

    /**
     * Returns the StockInvoiceEntry for this panel.
     *
     * @return The current StockInvoiceEntry
     */
    public StockInvoiceEntryI getEntry() {
        return entry;
    }

    /**
     * Sets the StockInvoiceEntry for this panel.
     *
     */
    public void setEntry(StockInvoiceEntryI theEntry) {
        entry = theEntry;
        // The entry must be non-null, because it is used straight away.
        nameLabel.setText(entry.getStockItem().getLabel());
		// The amount is formatted through the register's quantity rather than shown as a raw
		// double.
		QuantityI amount = StockObjectRegisterVendor.getStockObjectRegister().createQuantity(entry.getNumReceived());
		amountLabel.setText(amount.getAmountString());
    }

	/**
	 * Returns the background colour of this component.
	 * If this entry is selected, the selection colour is returned.
	 * @return the background colour
	 */
	public Color getBackground() {
		// The colour is worked out on every paint, so changing isSelected and repainting is enough
		// to show the selection.
		if (isSelected) {
			return selected;
		}
		return super.getBackground();
	}

	/**
	 * Sets whether or not this entry is selected
	 * @param newSelectedValue true if it is selected, false otherwise
	 */
	public void setSelected(boolean newSelectedValue) {
		// The previous panel is deselected before this one is recorded. That call clears
		// selectedPanel, and the line after it sets selectedPanel again. Reselecting the panel
		// that is already selected leaves it selected.
		if (newSelectedValue) {
			if (selectedPanel != null) {
				selectedPanel.setSelected(false);
			}
			selectedPanel = this;
			isSelected = true;
		}
		else {
			selectedPanel = null;
			isSelected = false;
		}
		repaint();
	}

	/**
	 * Brings up the item amount editing dialog
	 */
	public void editAmount() {
		// doClick goes through actionPerformed, so the dialog opens exactly as it does for a real
		// press.
		quantityButton.doClick();
	}

	/**
	 * Returns the currently selected panel
	 * @return selected panel
	 */
	public static InvoiceEntryPanel getSelectedPanel() {
		return selectedPanel;
	}

	/**
	 * Sets the selected panel, replacing any old selected panel.
	 * If the old selected panel is not null, it is deselected.
	 * @param panel the panel to select
	 */
	public static void setSelectedPanel(InvoiceEntryPanel panel) {
		if (selectedPanel != null) {
			selectedPanel.setSelected(false);
		}
		// The panel must be non-null.
		panel.setSelected(true);
	}

	/**
	 ** Called when the amount (changing) button is pressed.
	 */
	private void changeAmount() {
		// Double.MIN_VALUE from the dialog means no amount was given, and then the entry is left
		// unchanged. The dialog can also switch the item, so the name label is refreshed as well.
		double amount = Dialogs.getStockItemDouble(entry.getStockItem(), "Amount:", entry.getNumReceived());
		StockItemI item = Dialogs.getStockItemJustSelected();


		if (amount != Double.MIN_VALUE) {
			StockObjectRegisterVendor.getStockObjectRegister().setInvoiceEntryParameters(entry, amount, item);
			amountLabel.setText(StockObjectRegisterVendor.getStockObjectRegister().createQuantity(entry.getNumReceived()).getAmountString());
			nameLabel.setText(entry.getStockItem().getLabel());
		}
		// Emitted whether or not the amount changed. InvoicePanel listens and clears its barcode
		// field.
		reset.emit();
	}

	/**
	 * Called when the delete button on a panel is pressed.
	 */
	private void deleteEntry() {
		deletePressed.emit(entry);
	}

    /**
     * Implementation of ActionListener.
     *
     * @param event the event
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
		if (source == quantityButton) {
			changeAmount();
        }
        else if (source == deleteButton) {
            deleteEntry();
        }
    }
}
