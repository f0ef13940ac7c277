package ordermate.gui.scroll;

import java.util.EventListener;

/**
 * Told when a CustomScrollPane shows another page.
 */
public interface PageChangeListener extends EventListener {

    void pageChanged(PageChangeEvent e);
}
