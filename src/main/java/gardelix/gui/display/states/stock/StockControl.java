package gardelix.gui.display.states.stock;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import pocketmate.gui.dialogs.Dialogs;
import pocketmate.gui.navbar.NavBar;

import gardelix.application.ApplicationContext;
import gardelix.application.DisplayController;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.gui.display.states.stock.receive.ReceiveStock;
import gardelix.gui.display.states.stock.stocktake.Stocktake;

/**
 * This is the stock menu screen. It starts a stocktake or stock receiving and shows this screen
 * again when either one finishes.
 */
public class StockControl {
    private StockControlPanel gui;
    private NavBar navBar;
    private Stocktake stocktake;

    private ReceiveStock receiveStock;

    /**
     * Signaled when the display has been completed.
     */
    public final Signal complete = Signals.createSignal();

    /**
     * Create a new StockControl.
     */
    public StockControl() {
        gui = new StockControlPanel();
        navBar = new NavBar();
        navBar.setCancelButtonVisible(false);
        stocktake = new Stocktake();

        receiveStock = new ReceiveStock();

        stocktake.complete.connect(this, "gotStockTakeDone");
        // When counting is done, the stocktake restarts itself for another round rather than
        // coming back to this screen.
        stocktake.stockTakingDone.connect(stocktake, "start");
        receiveStock.complete.connect(this, "gotReceiveStockDone");

        gui.stocktake.connect(this, "gotStockTake");
        gui.receive.connect(this, "gotReceiveStock");
        // Cancel is hidden, so OK on the nav bar is the only way to complete this display.
        navBar.ok.connect(complete);
    }

    /**
     * Start.
     */
    public void start() {
        DisplayController dc = ApplicationContext.getDisplayController();

        dc.displayWaitIcon();
        dc.setDisplay(gui, navBar);
        dc.removeWaitIcon();
    }

    public void gotStockTake() {
        if (this.ensureStockDataSynchronised(0)) {
            stocktake.start();
        }
    }

    public void gotReceiveStock() {
        if (this.ensureStockDataSynchronised(0)) {
            receiveStock.start();
        }
    }

    /**
     * Stock data is synchronised again after a stocktake. If the user declines to synchronise,
     * this screen is not shown again. Receiving returns here without synchronising.
     */
    public void gotStockTakeDone() {
        if (this.ensureStockDataSynchronised(0)) {
            this.start();
        }
    }

    public void gotReceiveStockDone() {
        this.start();
    }


    /**
     Ensures that stock objects are synchronised, if not, then
     sync is done, if connection fails then user is prompted whether
     to try and sync again.

     @param attempt The number of times the data will have been synchronised, if this is 3 or more then the prompt will be slightly different based on the assumption that there is a problem with the connection to the server. This is 0 the first time the method is called.

     @return Whether the data is synchronised. So if isStockDataSynchronised() returns true then this method will return true.
     */
    private boolean ensureStockDataSynchronised(int attempt) {
        // Each "Yes" recurses with attempt + 1, with no upper limit. A "No" stops the retries.
        StockObjectRegister register = StockObjectRegisterVendor.getStockObjectRegister();

        ApplicationContext.getDisplayController().displayWaitIcon();

        register.updateStockData();

        ApplicationContext.getDisplayController().removeWaitIcon();


        if (!register.isStockDataSynchronised()) {
            boolean choice = Dialogs.displayChoiceDialog(this.getConfirmString(attempt), "Yes", "No");

            if (choice) {
                // The nested result is ignored, because the return below reads the register's
                // state again after all nested attempts.
                this.ensureStockDataSynchronised(attempt + 1);
            }
        }

        return register.isStockDataSynchronised();
    }

    private String getConfirmString(int attempt) {
        // An attempt of 0 or less gives the first prompt, 1 or 2 give the retry prompt, and 3 or
        // more give the connection prompt.
        if (attempt <= 0) {
            return "Stock Data needs to be synchronised before you proceed. Try to update now?";
        }
        else if (attempt < 3) {
            return "Couldn't synchronise data. Try again?";
        }
        else {
            return "There may be something wrong with your connection.\nCheck that you are in a connected zone, the Server is on and all network settings are correct. Try again?";
        }
    }

}
