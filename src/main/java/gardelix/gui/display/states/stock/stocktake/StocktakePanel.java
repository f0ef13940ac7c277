package gardelix.gui.display.states.stock.stocktake;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ordermate.OrderMate;
import ordermate.gui.InputAdapterFactory;
import ordermate.gui.scroll.CustomScrollPane;
import ordermate.gui.scroll.PageChangeEvent;
import ordermate.gui.scroll.PageChangeListener;

import pocketmate.gui.dialogs.Dialogs;

import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockTakeEntryI;
import gardelix.device.scanner.ScannerListener;
import gardelix.gui.display.states.stock.BarcodeDocument;

/// The main stocktaking GUI
class StocktakePanel extends JPanel implements ScannerListener, ActionListener {

    // The entries roller
    private CustomScrollPane scrollPane;

    // The model for the Pager
    private StocktakeModel model;

    // Barcode input text field
    private JTextField barcodeField;

    // Panel for barcode field
    private JPanel barcodePanel;

    /// Constructor
    public StocktakePanel() {
        super();
        // Create the model
        model = new StocktakeModel();

        // Create the barcodeField

        BarcodeDocument doc = new BarcodeDocument();
        // Every change the document reports runs barcodeValueChanged.
        doc.barcodeInput.connect(this, "barcodeValueChanged");

        barcodeField = new JTextField(doc, "", 10);
        barcodeField.addActionListener(this);

        // Put the barcodeField and a label in the barcodePanel
        barcodePanel = new JPanel();
        barcodePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        barcodePanel.add(new JLabel("Barcode:"));
        barcodePanel.add(barcodeField);
        
        // The reset signal is static, shared by every entry panel. Any amount dialog, accepted or
        // cancelled, clears and refocuses the field.
        StockTakeEntryPanel.reset.connect(this, "resetBarcodeField");
        
        try {
            // Without an input adapter, barcodes arrive only through the scanner listener or the
            // keyboard. This is logged, not fatal.
            InputAdapterFactory.getAdapter().barcodeInput.connect(this, "gotBarcode");
        }
        catch(IllegalStateException ex) {
        	OrderMate.LOG.info("No InputAdapter defined, not listening on barcodes.");
        }
    }

    /// Display the stocktake to user
    // @param entries The entries for the StockTake
    public void display(List entries) {

        if (entries == null) 
            throw new IllegalArgumentException("entries cannot be null!");

        // Reset the barcode field
        barcodeField.setText("");

        model.setEntries(entries);
        // A new scroll pane is made on each display. Changing page refocuses the field so scanning
        // can continue.
        scrollPane = new CustomScrollPane(model);
        scrollPane.addPageChangeListener(
            new PageChangeListener() {
                public void pageChanged(PageChangeEvent e) {
                    barcodeField.requestFocus();
                }
            }
        );

        // Display the scroll pane now with BorderLayout

        removeAll();
        // Removing all components first keeps repeated display calls from stacking components.
        setLayout(new BorderLayout());
        add("North", barcodePanel);
        add("Center", scrollPane);
        revalidate();

        barcodeField.requestFocus();
    }


    /// Cleanup from stocktaking.
    public void cleanup() {
        // No scrollPane to show
        removeAll();
        scrollPane = new CustomScrollPane();
        model.clear();
    }

    /// Reset barcode field after using it.
    // All set amount buttons call this through a signal.
    public void resetBarcodeField() {
        barcodeField.setText("");
        barcodeField.requestFocus();
    }

    public void focusBarcodeField() {
        barcodeField.requestFocus();
    }

    // ScannerListener implmentation
    public void scanPerformed(String barcode) {
        // Get the stockentries that have a stockItem that has the given EAN
        // If there are no such then select nothing.
        // If there is only one, then only it gets selected.
        // If there are multiple then we get the user to choose one.
        List matchingEntries = new ArrayList();
        StockTakeEntryI scanned = null;
        List possibleItems = StockObjectRegisterVendor.
                               getStockObjectRegister().getStockItemsForBarcode(barcode);
        // Entries match when their stock item is among the items the register knows for this
        // barcode.
        Iterator entries = model.getEntries().iterator();
        while (entries.hasNext()) {
            StockTakeEntryI entry = (StockTakeEntryI)entries.next();
            if (possibleItems.contains(entry.getStockItem())) {
                matchingEntries.add(entry);
            }
        }

        if (matchingEntries.size() == 0) {
            // nothing found..ask user if this barcode should be associated with selected stockItem
            StockTakeEntryPanel entryPanel = StockTakeEntryPanel.getSelectedPanel();
            if (entryPanel == null || entryPanel.getEntry() == null) return;
            String message = new StringBuffer().append("No matching item found. Do you want to assign this barcode to ").
                                append(entryPanel.getEntry().getStockItem().getLabel()).
                                append("?").toString();
            // On "Yes" the barcode is added to the selected entry's item, so later scans of it
            // match directly.
            if (Dialogs.displayChoiceDialog(message, "Yes", "No")) {
                StockObjectRegisterVendor.getStockObjectRegister().addBarcode(
                                            barcode,
                                            entryPanel.getEntry().getStockItem());
                scanned = entryPanel.getEntry();
            }
        }
        else if (matchingEntries.size() == 1) {
            scanned = (StockTakeEntryI)matchingEntries.get(0);
        }
        else {
            // Several matches: the user picks one, and null means the choice was cancelled.
            scanned = Dialogs.getStockEntry(matchingEntries);
        }
        if (scanned != null) {
            // move the Pager to the relevant page
            int page = model.getPageNum(scanned);
            scrollPane.displayPage(page);
            // select the correct stockTakeEntryPanel
            int index = model.getEntries().indexOf(scanned);
            StockTakeEntryPanel scannedPanel = (StockTakeEntryPanel) model.getComponent(index);
            scannedPanel.setSelected(true);
            // edit the amount for the selected item
            scannedPanel.editAmount();
        }
        resetBarcodeField();
    }
    
    /// A barcode value changed in the barcodeField
    public void barcodeValueChanged() {
        String barcode = barcodeField.getText();
        // An empty field is ignored.
        if (barcode != null && barcode.length() > 0) {
            scanPerformed(barcode);
        }
    }

    /// We got a barcode from a device, other than the keyboard
    // @param barcode The barcode entered
    public void gotBarcode(final String barcode) {
        // Device barcodes count only while the field has focus, so a scan during a dialog is
        // dropped.
        if (barcodeField.hasFocus()) {
            barcodeField.setText(barcode);
            barcodeValueChanged();
        }
    }

    // ActionListener
    public void actionPerformed(ActionEvent event) {
        // get the barcode entered with the keyboard
        if (event.getSource() == barcodeField) {
            String barcode = barcodeField.getText();
            //append the terminator to the barcode, so that there is a change in the document
            barcode = new StringBuffer().append(barcode).append(BarcodeDocument.TERMINATOR).toString();
            barcodeField.setText(barcode);
            barcodeValueChanged();
        }
    }
}
