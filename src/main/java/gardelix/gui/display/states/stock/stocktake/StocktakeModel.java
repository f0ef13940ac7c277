package gardelix.gui.display.states.stock.stocktake;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import ordermate.gui.scroll.AbstractScrollPaneModel;

import gardelix.database.interfaces.stock.StockTakeEntryI;

/**
 * Shows entries in one column, NUM_ROWS per page, through a fixed set of NUM_ROWS panels reused on
 * every page.
 */
public class StocktakeModel extends AbstractScrollPaneModel {
    public static final int NUM_ROWS = 7;

    // Keep our set of entries
    private List entries = new ArrayList();

    private StockTakeEntryPanel[] panels = new StockTakeEntryPanel[NUM_ROWS];

    public StocktakeModel() {
        super(1, NUM_ROWS);
        for (int i = 0; i < panels.length; i++) {
            panels[i] = new StockTakeEntryPanel();
        }
    }

    /// Clear this model
    public void clear() {
        entries = new ArrayList();
        // Selection returns to the first row's panel.
        StockTakeEntryPanel.setSelectedPanel(panels[0]);
    }

    /// Get our entries
    public List getEntries() {
        return entries;
    }

    /// Set our entries
    public void setEntries(List newEntries) {
        // Rejecting null keeps getSize and indexOf from failing later.
        if (newEntries == null) throw new IllegalArgumentException("entries cannot be null!");
        entries = newEntries;
    }

    /// Get the page number that the given entry should be on
    public int getPageNum(StockTakeEntryI entry) {
        if (entry == null) throw new IllegalArgumentException("entry cannot be null.");
        // Lookup uses equals on the entries.
        int index = entries.indexOf(entry);
        // if we can't find the entry, return -1
        if (index == -1) {
            return -1;
        }
        // Else return the page number it is on
        return (index / NUM_ROWS);
    }

    // AbstractScrollPaneModel's abstract methods

    public int getSize() {
        return entries.size();
    }

    protected Component getComponent(int index) {
        if (index < 0 || index >= getSize()) {
            throw new ArrayIndexOutOfBoundsException(new StringBuffer().append(index).
                                                        append(" is < 0 or >= ").
                                                        append(getSize()).toString());
        }
        StockTakeEntryI entry = (StockTakeEntryI)entries.get(index);
        // The row slot is index modulo NUM_ROWS. E.g. index 16 is on page 2, slot 2, so panels[2]
        // is bound to it.
        int numPages = (index / NUM_ROWS);
        int i = index - (numPages * NUM_ROWS);
        panels[i].setEntry(entry);
        return panels[i];
    }

    public void setItems(java.util.List items) {
        setEntries(items);
    }

    /**
     * Layout is fixed at one column and NUM_ROWS rows, so these setters change nothing.
     */
    public void setColumns(int columns) {
        // Do nothing
    }

    public void setRowsPerPage(int rows) {
        // do nothing
    }
}
