package pocketmate.gui.navbar;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuBar;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

import gardelix.application.ApplicationContext;

/**
 * The bar above each screen: the application name, an optional extra
 * component, and the OK and Cancel buttons.
 */
public class NavBar extends JMenuBar {

    /** Emitted when OK is pressed. */
    public final Signal ok = Signals.createSignal();

    /** Emitted when Cancel is pressed. */
    public final Signal cancel = Signals.createSignal();

    private static final Insets MARGIN = new Insets(2, 4, 2, 4);

    private JButton okButton;
    private JButton cancelButton;
    private JComponent extra;

    public NavBar() {
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == okButton) {
                    ok.emit();
                } else {
                    cancel.emit();
                }
            }
        };
        okButton.setMargin(MARGIN);
        okButton.addActionListener(listener);
        cancelButton.setMargin(MARGIN);
        cancelButton.addActionListener(listener);

        JLabel name = new JLabel(ApplicationContext.getAppName());
        name.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        add(name);
        add(Box.createHorizontalGlue());
        add(okButton);
        add(cancelButton);
    }

    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
        revalidate();
    }

    /**
     * Places an extra component (such as a Refresh button) before OK, in place
     * of any earlier one.
     *
     * @param comp the component, or null for none.
     * @param label its tooltip.
     */
    public void setComponent(JComponent comp, String label) {
        if (extra != null) {
            remove(extra);
        }
        extra = comp;
        if (comp != null) {
            String tip = (label == null) ? "" : label.trim();
            comp.setToolTipText(tip.length() == 0 ? null : tip);
            // after the name and the glue
            add(comp, 2);
        }
        revalidate();
        repaint();
    }
}
