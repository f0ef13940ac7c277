package ordermate.gui.scroll;

import java.util.EventObject;

/**
 * Says which page a CustomScrollPane now shows.
 */
public class PageChangeEvent extends EventObject {

    private int page;

    /**
     * @param source the scroll pane.
     * @param page the page now shown, from 0.
     */
    public PageChangeEvent(Object source, int page) {
        super(source);
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
