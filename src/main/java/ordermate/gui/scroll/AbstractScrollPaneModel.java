package ordermate.gui.scroll;

import java.awt.Component;

/**
 * The components shown by a CustomScrollPane, and how many of them make a page:
 * a page is a grid of columns x rowsPerPage components.
 */
public abstract class AbstractScrollPaneModel {

    private int columns;
    private int rowsPerPage;

    /**
     * @param columns the number of components side by side on a page.
     * @param rowsPerPage the number of rows on a page.
     */
    public AbstractScrollPaneModel(int columns, int rowsPerPage) {
        // set directly: subclasses may override the setters to do nothing
        this.columns = Math.max(1, columns);
        this.rowsPerPage = Math.max(1, rowsPerPage);
    }

    /**
     * The number of components in the model.
     */
    public abstract int getSize();

    /**
     * The component at the given index, 0 to getSize() - 1.
     */
    protected abstract Component getComponent(int index);

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
    }

    public int getColumns() {
        return columns;
    }

    public void setRowsPerPage(int rows) {
        this.rowsPerPage = Math.max(1, rows);
    }

    public int getRowsPerPage() {
        return rowsPerPage;
    }

    /**
     * The number of components on a full page.
     */
    public int getPageSize() {
        return columns * rowsPerPage;
    }

    /**
     * The number of pages the components fill; 0 when the model is empty.
     */
    public int getPageCount() {
        return (getSize() + getPageSize() - 1) / getPageSize();
    }
}
