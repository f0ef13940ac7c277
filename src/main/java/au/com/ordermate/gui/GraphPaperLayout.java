package au.com.ordermate.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Lays components out on a grid of equal cells, like graph paper. Each
 * component is added with a Rectangle(x, y, width, height) measured in cells.
 */
public class GraphPaperLayout implements LayoutManager2 {

    private Dimension gridSize;
    private Map constraints = new HashMap();

    /**
     * @param gridSize the number of columns (width) and rows (height).
     */
    public GraphPaperLayout(Dimension gridSize) {
        this(gridSize.width, gridSize.height);
    }

    public GraphPaperLayout(int columns, int rows) {
        gridSize = new Dimension(columns, rows);
    }

    public void addLayoutComponent(Component comp, Object constraint) {
        if (!(constraint instanceof Rectangle)) {
            throw new IllegalArgumentException("constraint must be a Rectangle in cells");
        }
        constraints.put(comp, new Rectangle((Rectangle) constraint));
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public Dimension maximumLayoutSize(Container target) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public float getLayoutAlignmentX(Container target) {
        return 0.5f;
    }

    public float getLayoutAlignmentY(Container target) {
        return 0.5f;
    }

    public void invalidateLayout(Container target) {
    }

    /**
     * The grid times the largest cell any component asks for, plus the insets.
     */
    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            int cellWidth = 0;
            int cellHeight = 0;
            Iterator it = constraints.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Component comp = (Component) entry.getKey();
                Rectangle rect = (Rectangle) entry.getValue();
                if (comp.getParent() != parent || !comp.isVisible()) {
                    continue;
                }
                Dimension size = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
                cellWidth = Math.max(cellWidth, (size.width + rect.width - 1) / Math.max(1, rect.width));
                cellHeight = Math.max(cellHeight, (size.height + rect.height - 1) / Math.max(1, rect.height));
            }
            Insets insets = parent.getInsets();
            return new Dimension(insets.left + insets.right + cellWidth * gridSize.width,
                    insets.top + insets.bottom + cellHeight * gridSize.height);
        }
    }

    /**
     * Divides the inner size of the parent into the cells and places each component on its cells.
     */
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            int width = parent.getWidth() - insets.left - insets.right;
            int height = parent.getHeight() - insets.top - insets.bottom;
            Component[] comps = parent.getComponents();
            for (int i = 0; i < comps.length; i++) {
                Rectangle rect = (Rectangle) constraints.get(comps[i]);
                if (rect == null) {
                    continue;
                }
                // edges are rounded per cell line, so the cells share the space without gaps
                int x1 = insets.left + rect.x * width / gridSize.width;
                int y1 = insets.top + rect.y * height / gridSize.height;
                int x2 = insets.left + (rect.x + rect.width) * width / gridSize.width;
                int y2 = insets.top + (rect.y + rect.height) * height / gridSize.height;
                comps[i].setBounds(x1, y1, x2 - x1, y2 - y1);
            }
        }
    }
}
