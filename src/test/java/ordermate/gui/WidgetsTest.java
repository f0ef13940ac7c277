/*
 * Checks three widgets in isolation: the paging scroll pane, the password keypad and the
 * graph-paper layout. The scroll-pane test reads which buttons are currently placed inside the
 * pane and records page-change events to see when the pane moves and to which page.
 */
package ordermate.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import au.com.ordermate.gui.GraphPaperLayout;
import ordermate.gui.keypad.Keypad;
import ordermate.gui.keypad.StringModel;
import ordermate.gui.scroll.CustomScrollPane;
import ordermate.gui.scroll.DefaultScrollPaneModel;

public class WidgetsTest {

    /**
     * Adds the first count buttons to a model built with rows as its second argument; the test
     * shows that a page then holds that many buttons.
     */
    private DefaultScrollPaneModel model(JButton[] buttons, int rows, int count) {
        DefaultScrollPaneModel model = new DefaultScrollPaneModel(1, rows);
        for (int i = 0; i < count; i++) {
            model.addComponent(buttons[i]);
        }
        return model;
    }

    /**
     * Lists the indices of the buttons now inside the pane, for example "789" for the second page
     * of seven.
     */
    private String shown(JButton[] buttons, CustomScrollPane pane) {
        StringBuffer shown = new StringBuffer();
        for (int i = 0; i < buttons.length; i++) {
            if (SwingUtilities.isDescendingFrom(buttons[i], pane)) {
                shown.append(i);
            }
        }
        return shown.toString();
    }

    @Test
    public void scrollPaneShowsOnePageAtATime() {
        JButton[] buttons = new JButton[10];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new JButton("b" + i);
        }
        CustomScrollPane pane = new CustomScrollPane(model(buttons, 7, 10));
        final List<Integer> pages = new ArrayList<Integer>();
        pane.addPageChangeListener(e -> pages.add(e.getPage()));
        // 10 buttons at 7 a page make pages 0 and 1.
        assertEquals("0123456", shown(buttons, pane));

        pane.displayPage(1);
        assertEquals("789", shown(buttons, pane));
        assertEquals("[1]", pages.toString());

        // a new model keeps the page; a page out of range is the nearest one
        pane.setModel(model(buttons, 3, 10));
        assertEquals("345", shown(buttons, pane));
        pane.displayPage(9);
        assertEquals("9", shown(buttons, pane));

        // the model shrinks: back to its last page
        pane.setModel(model(buttons, 3, 5));
        assertEquals("34", shown(buttons, pane));
        assertEquals("[1, 3, 1]", pages.toString());
    }

    @Test
    public void passwordKeypadTypesUpToItsLength() {
        JLabel label = new JLabel("PIN");
        // The keypad writes its value into the label and accepts at most 5 characters here.
        Keypad keypad = new Keypad(label, 5);
        keypad.setModel(new StringModel());
        keypad.setRenderer(Keypad.PASSWORD_RENDERER);
        Map<String, JButton> keys = new HashMap<String, JButton>();
        Component[] components = keypad.getComponents();
        for (int i = 0; i < components.length; i++) {
            keys.put(((JButton) components[i]).getText(), (JButton) components[i]);
        }
        // Keys are mapped by their text, and the back key is the last component.
        JButton back = (JButton) components[components.length - 1];

        // Seven digits are pressed, but only the first five are kept, and the password renderer
        // shows one "*" per digit.
        String typed = "1234560";
        for (int i = 0; i < typed.length(); i++) {
            keys.get(typed.substring(i, i + 1)).doClick();
        }
        assertEquals("12345", keypad.getValueAsString());
        assertEquals("*****", label.getText());

        back.doClick();
        assertEquals("1234", keypad.getValueAsString());
        assertEquals("****", label.getText());

        // Resetting empties the value and restores the label's original text.
        keypad.resetModel();
        assertEquals("", keypad.getValueAsString());
        assertEquals("PIN", label.getText());
    }

    @Test
    public void graphPaperLayoutPlacesComponentsOnCells() {
        // A 200×100 panel split into a 10×5 grid has 20×20 cells, so the cell rectangle at (2,1)
        // spanning 3×2 maps to x=40, y=20, width 60 and height 40.
        JPanel panel = new JPanel(new GraphPaperLayout(10, 5));
        panel.setSize(200, 100);
        JButton button = new JButton("x");
        panel.add(button, new Rectangle(2, 1, 3, 2));
        panel.doLayout();
        assertEquals(new Rectangle(40, 20, 60, 40), button.getBounds());
    }
}
