package gardelix.gui.display.states.stock;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ordermate.gui.scroll.CustomScrollPane;
import ordermate.gui.scroll.DefaultScrollPaneModel;
import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * The stock menu buttons. Each press is turned into a signal that StockControl listens to.
 */
class StockControlPanel extends JPanel implements ActionListener {

    private static final Insets insets = new Insets(1, 1, 1, 1);


    /**
     * Stocktake button.
     */
    private JButton stocktakeButton;

    /**
     * Current levels button.
     */
    private JButton currentLevelButton;

    /**
     * Receive stock button
     */
    private JButton receiveButton;


    /**
     * Emitted when the stocktake button is pressed.
     */
    public final Signal stocktake = Signals.createSignal();

    /**
     * Emitted when the current level button is pressed.
     */
    public final Signal currentLevel = Signals.createSignal();

    /**
     * Emitted when the receive button is pressed.
     */
    public final Signal receive = Signals.createSignal();

    /**
     * Emitted when the update button is pushed.
     */
    public final Signal update = Signals.createSignal();


    /**
     * Create a new StockControlPanel.
     */
    public StockControlPanel() {
        JPanel header = new JPanel();
        header.setLayout(new FlowLayout(FlowLayout.LEFT));
        header.add(new JLabel("Stock Control:"));

        stocktakeButton = constructButton("Stocktake", null);
        currentLevelButton = constructButton("Current Levels", null);
        receiveButton = constructButton("Receive", null);


        // Only the buttons added to this model appear in the scroll pane.
        DefaultScrollPaneModel model = new DefaultScrollPaneModel(2, 7);
        model.addComponent(stocktakeButton);
        model.addComponent(receiveButton);

        this.setLayout(new BorderLayout());
        this.add(BorderLayout.NORTH, header);
        this.add(BorderLayout.CENTER, new CustomScrollPane(model));
    }

    /**
     * Construct a new button
     *
     * @param label the label to display on the button
     * @param icon  the icon to display on the button
     */
    private JButton constructButton(String label, String icon) {
        JButton button = new JButton();

        if (label != null) {
            button.setText(label);
        }

        if (icon != null) {
            // The icon is a classpath resource resolved relative to this class's package, unless
            // it starts with '/'.
            button.setIcon(new ImageIcon(this.getClass().getResource(icon)));
        }

        // Every button shares the same 1-pixel margin.
        button.setMargin(insets);
        button.addActionListener(this);
        return button;
    }

    /**
     * Action listener implementation.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();

        // All buttons share this listener, so the source is matched by identity.
        if (source == stocktakeButton) {
            stocktake.emit();
        }
        else if (source == currentLevelButton) {
            currentLevel.emit();
        }
        else if (source == receiveButton) {
            receive.emit();
        }
    }
}
