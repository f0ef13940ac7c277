package gardelix.gui.display.states.stock.stocktake;

import au.com.ordermate.util.IconLoader;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.gui.dialogs.Dialogs;
import pocketmate.gui.navbar.NavBar;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;
import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.database.interfaces.stock.StockGroupI;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockTakeI;
import gardelix.device.scanner.NoScannerException;
import gardelix.device.scanner.Scanner;
import gardelix.gui.display.MessagePanel;

/**
 * The main stocktake display class
 */

public class Stocktake implements ActionListener {

    private static final Insets margin = new Insets(0, 0, 0, 0);

    // The entries to display
    private List entries;

    // The stockArea
    private StockAreaI stockArea;

    // The stockGroup
    private StockGroupI stockGroup;

    // The current StockTake we're dealing with
    private StockTakeI stockTake;

    // The GUI element for the stock take
    private StocktakePanel gui;

    private NavBar navBar;

    // The 'loading data' panel
    private MessagePanel messagePanel;

    // Previous glassPane
    private Component glassPane;
    
    // The quick save button
    private JButton quickSaveButton;

    // Signal that we are complete
    public final Signal complete = Signals.createSignal();

    // Signal to tell others we are done with stocktaking
    public final Signal stockTakingDone = Signals.createSignal();

    /// Constructor
    public Stocktake() {
        super();
        // Create the message panel
        messagePanel = new MessagePanel();

        // Create the NavBar
        navBar = new NavBar();
        // There is no cancel. Leaving goes through OK, which emits stockTakingDone.
        navBar.setCancelButtonVisible(false);

        // Create the gui element
        gui = new StocktakePanel();

        // Set the quicksave button
        quickSaveButton = new JButton(IconLoader.get("/pocketmate/images/pmh_upload.png")); 
        quickSaveButton.setMargin(margin);
        quickSaveButton.setBorderPainted(false);
        quickSaveButton.addActionListener(this);
        navBar.setComponent(quickSaveButton, "");

        // require navBar ok signal to complete stocktake
        navBar.ok.connect(this, "gotOk");
    }

    /// Create the view for user to interact with
    private void setupGui() {
        // Fill the panel with the entries before it is put on screen.
        gui.display(entries);

        // Display the panel
        DisplayController dc = ApplicationContext.getDisplayController();
        dc.displayWaitIcon();
        dc.setDisplay(gui, navBar);
        dc.removeWaitIcon();
        gui.focusBarcodeField();
    }

    /// Load stock take from datasource
    private void loadStocktake() {
        // Show loading message
        messagePanel.setText("Downloading from server...");
        DisplayController dc = ApplicationContext.getDisplayController();
        // Display messagePanel in glassPane
        glassPane = dc.getGlassPane();
        dc.setGlassPane(messagePanel);
        messagePanel.setVisible(true);
        // Download the stockTake entries
        entries = new ArrayList();
        // Without all three selections nothing is fetched, the list stays empty and the generic
        // message is shown.
        if (stockTake != null && stockArea != null && stockGroup != null) {

            entries = StockObjectRegisterVendor.
                            getStockObjectRegister().
                            getStockTakeEntries(stockTake, stockArea, stockGroup);
        }
        // Restore the glass pane before the modal dialog so the loading message does not stay over
        // the screen. Finishing clears stockTake and emits complete.
        if (entries.size() == 0) {
            dc.setGlassPane(glassPane);
            glassPane.setVisible(false);
            // Area and group names are used only when both are set, so neither getter is called on
            // null.
            Dialogs.displayCriticalDialog(null, stockArea == null || stockGroup == null ? "There are no items to stocktake." :
                                                new StringBuffer().append("There are no ").
                                                append(stockGroup.getName()).
                                                append(" items to stocktake in the ").
                                                append(stockArea.getLabel()).
                                                append(" area.").toString());
            finishedWithStockTake();
            return;
        }
        setupGui();
        dc.setGlassPane(glassPane);
        glassPane.setVisible(false);
    }

    private boolean saveStocktake() {
        ApplicationContext.getDisplayController().displayWaitIcon();
        boolean saved = StockObjectRegisterVendor.getStockObjectRegister().saveStockTake(stockTake);
        ApplicationContext.getDisplayController().removeWaitIcon();
        return saved;
    }

    public void start() {
        // stockTake survives between runs unless finishedWithStockTake cleared it, so the
        // stocktake dialog appears only when none is held.
        startImpl(stockTake == null, true, stockGroup == null, true);
    }

    // @param selectStockTake Whether the user should select a stocktake
    // @param doSelectStockArea Whether the user should select a stockarea
    // @param doSelectStockGroup Whether the user should select a stockgroup
    // @param refreshGroups Whether we are refreshing the top-level stock groups
    private boolean startImpl(boolean selectStockTake, boolean doSelectStockArea,
                              boolean doSelectStockGroup, boolean refreshGroups) 
    {
        // Select a stocktake
        if (selectStockTake) {
            stockTake = Dialogs.getStockTake(true);
            if (stockTake == null) {
                finishedWithStockTake();
                return false;
            }
        }
        // Select a stockarea
        List areas = 
            StockObjectRegisterVendor.getStockObjectRegister().getStockAreas();
        // Areas and groups are asked for only when the register has any. Otherwise the earlier
        // stockArea or stockGroup value is kept.
        if (areas.size() > 0) {
            stockArea = Dialogs.getStockArea(true);
            if (stockArea == null) {
                finishedWithStockTake();
                return false;
            }
        }
        // Select a stockgroup
        List groups = StockObjectRegisterVendor.getStockObjectRegister().getTopLevelStockGroups();
        if (groups.size() > 0) {
            stockGroup = Dialogs.getStockGroup(refreshGroups);
            if (stockGroup == null) {
                finishedWithStockTake();
                return false;
            }
        }
        loadStocktake();
        // The load finishes the stocktake when there is nothing to count
        if (stockTake == null) {
            return false;
        }
        // A device without a scanner can still type barcodes into the field.
        try {
            Scanner.setScannerListener(gui);
        }
        catch (NoScannerException e) { }
        return true;
    }

    private void finishedWithStockTake() {
        stockTake = null;
        complete.emit();
    }

    public void gotOk() {
        try {
            Scanner.cancelScannerListener();
        }
        catch (NoScannerException e) { }
        // stockTake is left set, so the next start skips the stocktake dialog.
        stockTakingDone.emit();
    }

    /// ActionListener
    public void actionPerformed (ActionEvent event) {
        // if the quickSaveButton is used, save the stocktake (which might contain new barcodes)
        // without the user having to go back to the menu screen
        if (event.getSource() == quickSaveButton) {
            // On failure the displayed entries are left as they were, so the save can be tried
            // again.
            if (saveStocktake() == false) {
                Dialogs.displayWarningDialog("Couldn't synchronise",
                           "There was a communication error when synchronising data with the Server.\n" +
                           "Please ensure you are within a connected area.");
            } else {
                // The save reloads the register: show and edit its new entries
                loadStocktake();
            }
        }
    }
    
}
