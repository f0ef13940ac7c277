/*
 * Runs one delivery-note entry session: start() shows a fresh invoice with the navbar, whose ok
 * and cancel signals reach gotOk and gotCancel. Both emit complete only once the note is saved or
 * the user confirms cancelling.
 */
package gardelix.gui.display.states.stock.receive;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.gui.dialogs.Dialogs;
import pocketmate.gui.navbar.NavBar;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;

public class ReceiveStock {
    public final Signal complete = Signals.createSignal();

    // The navbar and its displayed components
    private NavBar navBar;

    // The main panel that we need to display
    private InvoicePanel invoicePanel;

    public ReceiveStock() {
        // The main panel we display
        invoicePanel = new InvoicePanel();

        // The navbar
        navBar = new NavBar();
        navBar.ok.connect(this, "gotOk");
        navBar.cancel.connect(this, "gotCancel");
    }

    public void start() {
        DisplayController dc = ApplicationContext.getDisplayController();
        // Create our invoice
        dc.displayWaitIcon();
        // A new invoice is created before display so the panel never shows the previous note's
        // contents.
        invoicePanel.newInvoice();
        invoicePanel.display();
        dc.setDisplay(invoicePanel, navBar);
        dc.removeWaitIcon();
        // Focus is requested after setDisplay, once the field is on screen.
        invoicePanel.focusBarcodeField();
    }

    public void gotOk() {
        if (invoicePanel.saveInvoice()) {
            invoicePanel.cleanup();
            Dialogs.displayInfoDialog(null, "Delivery Note created.");
            // Emitted only after a successful save; on failure the warning below keeps the panel
            // open for a retry.
            complete.emit();
        }
        else {
            // Couldn't save delivery note, let user know
            Dialogs.displayWarningDialog("Cannot Create Delivery Note", "Cannot connect with Server to create the delivery note.\nPlease move to a connected area and try again.");
        }
    }

    public void gotCancel() {
        boolean choice = Dialogs.displayChoiceDialog("Cancel Invoice?", "Are you sure you wish to cancel this invoice?", "Yes", "No");
        if (choice) {
            // Answering No leaves the invoice untouched and complete unsent.
            invoicePanel.cancelInvoice();
            complete.emit();
        }
    }
}
