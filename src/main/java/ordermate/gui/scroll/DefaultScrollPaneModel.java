package ordermate.gui.scroll;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * A scroll pane model that keeps a list of components.
 */
public class DefaultScrollPaneModel extends AbstractScrollPaneModel {

    private List components = new ArrayList();

    public DefaultScrollPaneModel(int columns, int rows) {
        super(columns, rows);
    }

    /**
     * Adds a component after the others.
     */
    public void addComponent(Component comp) {
        components.add(comp);
    }

    public int getSize() {
        return components.size();
    }

    protected Component getComponent(int index) {
        return (Component) components.get(index);
    }
}
