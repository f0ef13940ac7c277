package gardelix.gui.display.states.stock.receive;

import java.awt.Component;
import java.util.List;

import ordermate.gui.scroll.AbstractScrollPaneModel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockInvoiceI;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;

/**
 * This is the model for a set of StockInvoiceEntry objects. It keeps one
 * InvoiceEntryPanel per row and reuses those panels for each page of entries.
 */
public class InvoiceModel extends AbstractScrollPaneModel {
	
	/**
	 * Emitted when an entry is deleted from the list.
	 */
	public final Signal entryDeleted = Signals.createSignal();
	
	/**
	 * The number of rows in the list of EntryPanel objects.
	 */
	public static final int NUM_ROWS = 7;

	/**
	 * The current stock invoice.
	 */
	private StockInvoiceI invoice;

	/**
	 * The set of EntryPanel objects.
	 */
	private InvoiceEntryPanel[] panels;

	/**
	 ** Create a new InvoiceModel with one entry panel per row.
	 */
	public InvoiceModel() {
		// One column and NUM_ROWS rows per page. The setters below ignore changes so the page
		// shape keeps matching the panels array.
		super(1, NUM_ROWS);

		panels = new InvoiceEntryPanel[NUM_ROWS];

		for (int i = 0; i < panels.length; i++) {
			panels[i] = new InvoiceEntryPanel();
			panels[i].deletePressed.connect(this, "gotDeletePressed");
		}
	}

	/**
	 * Needs setInvoice to have been called first, because invoice starts out null.
	 */
	public List getEntries() {
		return invoice.getEntries();
	}

	/**
     * When the delete button for an entry is pressed, this method is called to
     * delete the entry from the list.
     *
     * @param entry the StockInvoiceEntry to be deleted.
     */
    public void gotDeletePressed(StockInvoiceEntryI entry) {
        StockObjectRegisterVendor.getStockObjectRegister().removeInvoiceEntry(invoice, entry);
		entryDeleted.emit();
    }

	/**
	 ** Set the invoice which we are editing from this time forth!
	 */
	public void setInvoice(StockInvoiceI invoice) {
		if (invoice == null) {
			throw new IllegalArgumentException("Invoice cannot be null!");
		}
		this.invoice = invoice;
		// Every newly set invoice starts with the first row selected.
		InvoiceEntryPanel.setSelectedPanel(panels[0]);
	}

    /**
     * Get the current invoice that we are editing.
     * @return invoice
     */
    public StockInvoiceI getInvoice() {
		return invoice;
    }
	/**
	 ** Add an entry to the current invoice through the stock object register.
	 */
	public void addEntry(StockInvoiceEntryI entry) {
		StockObjectRegisterVendor.getStockObjectRegister().addInvoiceEntry(invoice, entry);
	}

	/**
	 ** Get the page number on which the entry is located in the ListModel.
	 ** @exception IllegalArgumentException if entry is null
	 */
	public int getPageNum(StockInvoiceEntryI entry) {
		if (entry == null) {
			throw new IllegalArgumentException("entry cannot be null.");
		}
		int index = invoice.getEntries().indexOf(entry);
		if (index == -1) {
			return -1;
		}
		// For example, index 15 with 7 rows per page gives page 2, and the first page is 0.
		return (index / NUM_ROWS);
	}

	/**
	 ** Return the size of the list!
	 */
	public int getSize() {
		// Before any invoice is set, the list reads as empty.
		return (invoice != null ? invoice.getEntries().size() : 0);
	}

	/**
	 ** Return the panel that accords to the index
	 */
	protected Component getComponent(int index) {
		if ((index < 0) || (index >= getSize())) {
			throw new ArrayIndexOutOfBoundsException
					(index + " is < 0 or >= "
					+ getSize());
		}
		StockInvoiceEntryI entry = (StockInvoiceEntryI)(invoice.getEntries()).get(index);

		// This maps an index to its row on the page. For example, index 15 gives page 2, row 1.
		// Panel 1 is then loaded with that entry, so a panel returned earlier for index 1 or 8 now
		// shows entry 15.
		int numPages = index / NUM_ROWS;
		int i = index - (numPages * NUM_ROWS);

		panels[i].setEntry(entry);
		return (panels[i]);
	}

	/**
	 ** The InvoiceModel's layout is dependent on the InvoicePanel's layout.
	 ** Therefore this is an invalid operation and we override it to do nothing.
	 */
	public void setColumns(int columns) {
	}

	/**
	 ** The InvoiceModel's layout is dependent on the InvoicePanel's layout.
	 ** Therefore this is an invalid operation and we override it to do nothing.
	 */
	public void setRowsPerPage(int rows) {
	}
}
