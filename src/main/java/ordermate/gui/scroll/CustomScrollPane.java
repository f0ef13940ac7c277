package ordermate.gui.scroll;

import au.com.ordermate.util.IconLoader;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Shows the components of a scroll pane model one page at a time, with an up
 * and a down button to turn the pages (the handheld has no scroll bars).
 */
public class CustomScrollPane extends JPanel {

    private AbstractScrollPaneModel model;
    private int page;
    private JPanel pagePanel = new JPanel();
    private JButton upButton;
    private JButton downButton;
    private List listeners = new ArrayList();

    /**
     * Creates an empty scroll pane; see setModel.
     */
    public CustomScrollPane() {
        this(null);
    }

    public CustomScrollPane(AbstractScrollPaneModel model) {
        upButton = createButton("CustomScrollPane.upArrow", "Up");
        downButton = createButton("CustomScrollPane.downArrow", "Down");

        JPanel buttons = new JPanel(new BorderLayout());
        buttons.setOpaque(false);
        buttons.add(upButton, BorderLayout.NORTH);
        buttons.add(downButton, BorderLayout.SOUTH);

        pagePanel.setOpaque(false);
        setLayout(new BorderLayout());
        add(pagePanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.EAST);

        setModel(model);
    }

    /**
     * A page button with the icon whose classpath path is in the UIManager under key,
     * or with the text when there is none.
     */
    private JButton createButton(String key, String text) {
        JButton button = new JButton();
        Object path = UIManager.get(key);
        if (path != null) {
            button.setIcon(IconLoader.get(path.toString()));
        } else {
            button.setText(text);
        }
        button.setMargin(new Insets(2, 2, 2, 2));
        button.setFocusable(false);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                pagePressed((JButton) e.getSource());
            }
        });
        return button;
    }

    /**
     * Sets the model and shows its current page (the last one, if the model has shrunk).
     */
    public void setModel(AbstractScrollPaneModel newModel) {
        model = newModel;
        displayPage(page);
    }

    /**
     * Shows the given page, asking the model again for each of its components.
     * A page out of range is taken as the nearest page there is.
     */
    public void displayPage(int newPage) {
        int last = (model == null) ? 0 : Math.max(0, model.getPageCount() - 1);
        newPage = Math.max(0, Math.min(newPage, last));

        pagePanel.removeAll();
        if (model != null) {
            int columns = model.getColumns();
            int rows = model.getRowsPerPage();
            // a full grid, so that the rows keep their height on a short page
            pagePanel.setLayout(new GridLayout(rows, columns));
            int first = newPage * columns * rows;
            int end = Math.min(first + columns * rows, model.getSize());
            for (int i = first; i < first + columns * rows; i++) {
                if (i < end) {
                    pagePanel.add(model.getComponent(i));
                } else {
                    JPanel filler = new JPanel();
                    filler.setOpaque(false);
                    pagePanel.add(filler);
                }
            }
        }
        upButton.setEnabled(newPage > 0);
        downButton.setEnabled(newPage < last);
        pagePanel.revalidate();
        pagePanel.repaint();

        int oldPage = page;
        page = newPage;
        if (oldPage != newPage) {
            firePageChanged();
        }
    }

    public void addPageChangeListener(PageChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePageChangeListener(PageChangeListener listener) {
        listeners.remove(listener);
    }

    private void firePageChanged() {
        PageChangeEvent event = new PageChangeEvent(this, page);
        Iterator it = new ArrayList(listeners).iterator();
        while (it.hasNext()) {
            ((PageChangeListener) it.next()).pageChanged(event);
        }
    }

    /**
     * Turns the page when the up or down button is pressed.
     */
    private void pagePressed(JButton button) {
        if (button == upButton) {
            displayPage(page - 1);
        } else if (button == downButton) {
            displayPage(page + 1);
        }
    }
}
