package gardelix.gui.display.states.stock.receive;

import au.com.ordermate.gui.GraphPaperLayout;
import au.com.ordermate.util.IconLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ordermate.OrderMate;
import ordermate.gui.InputAdapter;
import ordermate.gui.InputAdapterFactory;
import ordermate.gui.scroll.CustomScrollPane;
import ordermate.gui.scroll.PageChangeEvent;
import ordermate.gui.scroll.PageChangeListener;

import pocketmate.gui.dialogs.Dialogs;

import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockSupplierI;
import gardelix.device.scanner.ScannerListener;
import gardelix.gui.display.states.stock.BarcodeDocument;

/**
 * This is the panel on which users will enter Invoice data into Stock Mate in
 * order to add multiple stock items to the system. This panel includes a barcode
 * entry field, a new stock item button, and a CustomScrollPane representing the
 * current invoice, loaded from the database.
 */
public class InvoicePanel extends JPanel implements ScannerListener, ActionListener {


	/**
	 * Used for scrolling through the InvoicePanel.
	 */
	private CustomScrollPane scrollPane;

	/**
	 * Used for the scroll pane.
	 */
	private InvoiceModel model;

	/**
	 ** The barcode entry field!
	 */
	private JTextField barcodeField;

	/**
	 ** Adds a new StockInvoiceEntry to the list.
	 */
	private JButton addButton;

	/**
	 ** Panel containing contents relevant to barcode/add button
	 */
	private JPanel barcodePanel;

	/**
	 ** ComboBox of StockAreas.
	 */
	private JComboBox areaCombo;

	/**
	 ** ComboBox of StockSuppliers.
	 */
	private JComboBox supplierCombo;

	/**
	 * Used during display() to store the PageChangeListener used by the current scrollPane.
	 */
	private PageChangeListener currentPageListener;

	/**
	 ** Create a new InvoicePanel.
	 */
	public InvoicePanel() {
		setName("invoicePanel");
		model = new InvoiceModel();
		model.entryDeleted.connect(this, "gotEntryDeleted");

		//
		// barcode stuff
		//

		BarcodeDocument doc = new BarcodeDocument();
		// A terminator typed or scanned into the field triggers barcodeValueChanged. Enter does
		// the same through the action listener.
		doc.barcodeInput.connect(this, "barcodeValueChanged");
		areaCombo = new JComboBox();
		supplierCombo = new JComboBox();
		(barcodeField = new JTextField(doc, "", 10)).addActionListener(this);
		barcodeField.setName("barcodeField");
		(barcodePanel = new JPanel()).setLayout(new FlowLayout(FlowLayout.LEFT));

		barcodePanel.add(new JLabel("Barcode:"));
		barcodePanel.add(barcodeField);
		barcodePanel.add(addButton = new JButton(IconLoader.get("/pocketmate/images/pmh_calc_plus.png")));
		addButton.setName("addEntry");
		addButton.addActionListener(this);

		// The signal is static, so any entry panel closing its amount dialog clears and refocuses
		// this field.
		InvoiceEntryPanel.reset.connect(this, "resetBarcodeField");

		// listen for barcodes
		try {
			// Scanner input through the adapter is optional. When no adapter is configured, either
			// a null adapter or an IllegalStateException means barcodes arrive only through the
			// field.
			InputAdapter adapter = InputAdapterFactory.getAdapter();
			if (adapter != null) {
				adapter.barcodeInput.connect(this, "gotBarcode");
			}
		}
		catch (IllegalStateException ex) {
			OrderMate.LOG.info("No input adapter is specified, will not " +
					"listen to barcodes through adapter.");
		}
	}

	/**
	 * New invoice with new id.
	 */
	public void newInvoice() {
		model.setInvoice(StockObjectRegisterVendor.getStockObjectRegister().createInvoice());
	}

	/**
	 * Display the current invoice.
	 */
	public void display() {
		// display can run many times. The listener is removed from the old pane before that pane
		// is replaced, so old panes do not keep moving the focus.
		if (scrollPane != null) {
			scrollPane.removePageChangeListener(currentPageListener);
		}


		// clear barcode field
		barcodeField.setText("");

		scrollPane = new CustomScrollPane(model);


		// After each page change the focus goes back to the barcode field, so the next scan lands
		// there.
		currentPageListener = new PageChangeListener() {
			public void pageChanged(PageChangeEvent e) {
				barcodeField.requestFocus();
			}
		};
		scrollPane.addPageChangeListener(currentPageListener);

		// Children are removed before being added again so repeated calls do not stack panels.
		this.removeAll();
		this.setLayout(new BorderLayout());


		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(barcodePanel, BorderLayout.NORTH);
		
		JPanel comboPanel = new JPanel(new GraphPaperLayout(22, 1));
		comboPanel.add(areaCombo, new Rectangle(0, 0, 8, 1));
		comboPanel.add(supplierCombo, new Rectangle(9, 0, 12, 1));
		northPanel.add(comboPanel, BorderLayout.CENTER);

		this.add(BorderLayout.NORTH, northPanel);
		this.add(BorderLayout.CENTER, scrollPane);

		barcodeField.requestFocus();

		StockObjectRegister register = StockObjectRegisterVendor.getStockObjectRegister();

		// repopulate combos
		areaCombo.setModel(new DefaultComboBoxModel(register.getStockAreas().toArray()));

		// Both combos are reloaded on every display, so areas and suppliers added since the last
		// display appear.
		supplierCombo.setModel(new DefaultComboBoxModel(register.getSuppliers().toArray()));

		// The children were swapped, so the layout must be redone.
		this.revalidate();
	}

	/**
	 ** Cancel the current invoice by removing it through the stock object register.
	 */
	public void cancelInvoice() {
		StockObjectRegisterVendor.getStockObjectRegister().removeInvoice(model.getInvoice());
	}

	/**
	 ** Save the current invoice with the selected area and supplier.
	 ** @return whether the invoice was saved
	 */
	public boolean saveInvoice() {
		// Both values are null when the matching combo is empty.
		StockAreaI area = (StockAreaI)areaCombo.getSelectedItem();
		StockSupplierI supplier = (StockSupplierI)supplierCombo.getSelectedItem();
		return StockObjectRegisterVendor.getStockObjectRegister().saveInvoice(model.getInvoice(), area, supplier);
	}

	/**
	 * Call when this invoice is finished.
	 */
	public void cleanup() {
		this.removeAll();

		// Only the view is reset. The model still holds the current invoice.
		scrollPane = new CustomScrollPane();
	}

	/**
	 ** Empties the barcode field and places the cursor in it
	 */
	public void resetBarcodeField() {
		barcodeField.setText("");
		barcodeField.requestFocus();
	}

	/**
	 * Request the focus for the item barcode field.
	 */
	public void focusBarcodeField() {
		barcodeField.requestFocus();
	}

	/**
	 ** This implementation of gardelix.device.scanner.ScannerListener will
	 ** search through the list of entries and find an entry containing a stock item
	 ** with an associated barcode that matches the barcode parameter. If such an
	 ** entry is found, its page is shown and its amount dialog is opened. If the
	 ** barcode belongs to a stock item not yet on the invoice, a new entry is added.
	 ** If there is no stock item currently associated with the barcode scanned,
	 ** then the unknown-barcode dialog is opened.
	 **
	 ** @param barcode the barcode of the stock item to be changed in the list or scanned
	 */
	public void scanPerformed(String barcode) {
		// A null or blank scan only clears the field.
		if ((barcode == null) || (barcode.trim().length() == 0)) {
			// invalid barcode
			resetBarcodeField();
			return;
		}

		barcode = barcode.trim();
		StockInvoiceEntryI scanned = null;
		// Several stock items can share one barcode.
		List matchingItems = StockObjectRegisterVendor.getStockObjectRegister().getStockItemsForBarcode(barcode);

		// find out if there is any entry that has a stock item associated with the barcode entered
		if (matchingItems.size() > 0) {
			// The loop stops at the first entry whose item matches any of the items for the
			// barcode.
			for (Iterator it = model.getEntries().iterator();
			scanned == null && it.hasNext();) {
								// if the entry is null, then nothing
								// found yet, if hasNext still true
								// there's more things to iterate
				StockInvoiceEntryI entry = (StockInvoiceEntryI)it.next();
				if (matchingItems.contains(entry.getStockItem())) {
					// the entry's stock item matches the barcode
					scanned = entry;
				}

			}
		}

		if (scanned != null) {
			//
			// barcode corresponds to StockItem on the current Invoice
			// so change that stock entry's level
			//
			int page = model.getPageNum(scanned);
			scrollPane.displayPage(page);
			int index = model.getEntries().indexOf(scanned);
			InvoiceEntryPanel scannedPanel = (InvoiceEntryPanel)model.getComponent(index);
			scannedPanel.setSelected(true);
			scannedPanel.editAmount();
		}
		else {
			//
			// barcode does not correspond to any entry, so add a new entry
			// for a known item or display the unknown-barcode dialog

			// whether there was a stockItem for the barcode entered
			boolean exists = false;
			//if there is one or more
			if (!matchingItems.isEmpty()) {
				// When several items match, the first one returned is used.
				StockItemI itemForBarcode = (StockItemI)matchingItems.get(0);
				exists = true;
				addNewEntry(itemForBarcode, barcode);

			}
			if (!exists) {
				addNewBarcode(barcode);
			}
		}
		resetBarcodeField();
	}

	/**
	 ** Brings up a SelectionDialog and asks the user to identify
	 ** the StockItem which the scanned barcode corresponds to.
	 ** If the item is on the current invoice, it will update its entry's level.
	 ** If the item isn't on the invoice, it will add it.
	 */
	private void addNewBarcode(String barcodeValue) {
		// Cancelling the selection adds nothing and links no barcode.
		StockItemI item = (StockItemI)Dialogs.displaySelectionDialog("Unknown Barcode",
				"The barcode scanned is not listed. Select the item to which it corresponds.",
				StockObjectRegisterVendor.getStockObjectRegister().getAllStockItems());

		if (item != null) {
			// Once the barcode is linked to the chosen item, scanning it again takes the
			// known-item path: that item's entry is updated, or a new entry is added.
			StockObjectRegisterVendor.getStockObjectRegister().addBarcode(barcodeValue, item);
			// rescan with barcode...
			scanPerformed(barcodeValue);
		}
	}

	/**
	 ** When the barcode field fires a new value as a signal, this method is called
	 */
	public void barcodeValueChanged() {
		// The field is cleared before processing so its text is handled only once.
		String barcode = barcodeField.getText();
		barcodeField.setText("");

		if ((barcode != null) && (barcode.length() > 0)) {
			scanPerformed(barcode);
		}
	}

	/**
	 ** Asks for the amount of a stock item and adds an entry for it. The barcode
	 ** it was scanned from, if not empty, is also added to the barcodes
	 ** associated with the StockItem.
	 */
	public void addNewEntry(StockItemI item, String barcode) {


		// The amount defaults to 1. The item parameter can be null (the add button passes null),
		// and the item actually used is the one the dialog reports as selected.
		double qty = Dialogs.getStockItemDouble(item, "Amount: ", 1);
		if (qty != Double.MIN_VALUE) {

			StockItemI theItem = Dialogs.getStockItemJustSelected();
			StockInvoiceEntryI entry = StockObjectRegisterVendor.getStockObjectRegister().createInvoiceEntry(qty, theItem);

			model.addEntry(entry);
			// The add button passes "", so no barcode is linked in that case.
			if (!barcode.equals("")) {
				StockObjectRegisterVendor.getStockObjectRegister().addBarcode(barcode, entry.getStockItem());
			}
		}
		// The list is refreshed even if the dialog was cancelled.
		updateList();
	}

	/**
	 ** Refreshes the scroll pane with the current model.
	 */
	private void updateList() {
		// The model is set again so the pane picks up the changed entry count.
		scrollPane.setModel(model);
		this.validate();
		this.repaint();
	}

	/**
	 ** When the delete button on an entry is pressed, a signal
	 ** is emitted which connects to this method.
	 */
	public void gotEntryDeleted() {
		updateList();
	}

	/**
	 ** Receives barcodes from the InputAdapter; ignored unless the barcode field has focus.
	 */
	public void gotBarcode(String barcode) {
		// Adapter scans that arrive while the field does not have focus are dropped.
		if (barcodeField.hasFocus()) {
			barcodeField.setText(barcode);
			barcodeValueChanged();
		}
	}

	/**
	 ** Implementation of ActionListener.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == barcodeField) {
			barcodeValueChanged();
		}
		else if (event.getSource() == addButton) {
			// Adding by hand starts with no item and no barcode.
			addNewEntry(null, "");
		}
	}
}
