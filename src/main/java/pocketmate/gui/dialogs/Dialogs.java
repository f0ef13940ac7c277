package pocketmate.gui.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import gardelix.application.ApplicationContext;
import gardelix.application.ConnectionManager;
import gardelix.database.interfaces.stock.QuantityI;
import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.database.interfaces.stock.StockGroupI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockTakeEntryI;
import gardelix.database.interfaces.stock.StockTakeI;

import pocketmate.Configuration;

/**
 * The program's modal dialogs, shown over the main frame.
 */
public final class Dialogs {

    /** The stock item picked in the last getStockItemDouble dialog. */
    private static StockItemI stockItemJustSelected;

    /** The widest a line of text may be: the 240 pixel screen less the dialog's icon and borders. */
    private static final int LINE_WIDTH = 240 - 70;

    static {
        // The look and feel makes option panes at least 262 pixels wide: let them fit the screen.
        UIManager.put("OptionPane.minimumSize", new Dimension(0, 90));
    }

    private Dialogs() {
    }

    /**
     * Breaks each line of the message between words, so that it fits the screen.
     */
    private static String wrap(String message) {
        if (message == null) {
            return null;
        }
        JLabel label = new JLabel();
        FontMetrics metrics = label.getFontMetrics(label.getFont());
        StringBuffer wrapped = new StringBuffer();
        String[] lines = message.split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            String[] words = lines[i].split(" ");
            String line = words[0];
            for (int j = 1; j < words.length; j++) {
                if (metrics.stringWidth(line + " " + words[j]) > LINE_WIDTH) {
                    wrapped.append(line).append('\n');
                    line = words[j];
                } else {
                    line = line + " " + words[j];
                }
            }
            wrapped.append(line);
            if (i < lines.length - 1) {
                wrapped.append('\n');
            }
        }
        return wrapped.toString();
    }

    /**
     * Keeps a list of choices within the screen's width.
     */
    private static JComboBox narrow(JComboBox combo) {
        Dimension size = combo.getPreferredSize();
        combo.setPreferredSize(new Dimension(Math.min(size.width, LINE_WIDTH), size.height));
        return combo;
    }

    private static Component getFrame() {
        return (Component) ApplicationContext.getDisplayController();
    }

    public static void displayCriticalDialog(String title, String message) {
        JOptionPane.showMessageDialog(getFrame(), wrap(message), title, JOptionPane.ERROR_MESSAGE);
    }

    public static void displayWarningDialog(String title, String message) {
        JOptionPane.showMessageDialog(getFrame(), wrap(message), title, JOptionPane.WARNING_MESSAGE);
    }

    public static void displayInfoDialog(String title, String message) {
        JOptionPane.showMessageDialog(getFrame(), wrap(message), title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Asks a question with two answers.
     *
     * @return true for the yes answer.
     */
    public static boolean displayChoiceDialog(String title, String message, String yes, String no) {
        int choice = JOptionPane.showOptionDialog(getFrame(), wrap(message), title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, new Object[] {yes, no}, yes);
        return choice == 0;
    }

    public static boolean displayChoiceDialog(String message, String yes, String no) {
        return displayChoiceDialog(null, message, yes, no);
    }

    /**
     * Lets the user choose one of the items.
     *
     * @return the chosen item, or null when cancelled.
     */
    public static Object displaySelectionDialog(String title, String message, Object[] items) {
        JComboBox combo = narrow(new JComboBox(items));
        int choice = JOptionPane.showConfirmDialog(getFrame(), new Object[] {wrap(message), combo}, title,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        return choice == JOptionPane.OK_OPTION ? combo.getSelectedItem() : null;
    }

    /**
     * Asks for an amount of a stock item, which the user may also change
     * (getStockItemJustSelected() gives the item picked).
     *
     * @param item the item selected at first, or null for the first item.
     * @return the amount, or Double.MIN_VALUE when cancelled.
     */
    public static double getStockItemDouble(StockItemI item, String prompt, double initial) {
        StockItemI[] items = StockObjectRegisterVendor.getStockObjectRegister().getAllStockItems();
        JComboBox itemCombo = narrow(new JComboBox(items));
        for (int i = 0; item != null && i < items.length; i++) {
            if (items[i].intID() == item.intID()) {
                itemCombo.setSelectedIndex(i);
            }
        }
        Double amount = askAmount(itemCombo, prompt,
                StockObjectRegisterVendor.getStockObjectRegister().createQuantity(initial).getAmountString());
        if (amount == null) {
            return Double.MIN_VALUE;
        }
        stockItemJustSelected = (StockItemI) itemCombo.getSelectedItem();
        return amount.doubleValue();
    }

    public static StockItemI getStockItemJustSelected() {
        return stockItemJustSelected;
    }

    /**
     * Asks for an amount of the labelled item.
     *
     * @return the amount, or null when cancelled.
     */
    public static QuantityI getStockDouble(String itemLabel, String prompt, QuantityI initial) {
        Double amount = askAmount(new JLabel(itemLabel), prompt, initial.getAmountString());
        if (amount == null) {
            return null;
        }
        return StockObjectRegisterVendor.getStockObjectRegister().createQuantity(amount.doubleValue());
    }

    /**
     * Asks for a number until one is given, refusing text that is not one.
     *
     * @return the number, or null when cancelled.
     */
    private static Double askAmount(Component heading, String prompt, String initial) {
        JTextField amountField = new JTextField(initial, 8);
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(heading);
        panel.add(new JLabel(prompt));
        panel.add(amountField);
        while (JOptionPane.showConfirmDialog(getFrame(), panel, "Amount", JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
            try {
                return Double.valueOf(amountField.getText().trim());
            } catch (NumberFormatException e) {
                displayWarningDialog("Invalid Amount", "\"" + amountField.getText() + "\" is not a number.");
            }
        }
        return null;
    }

    /**
     * Gets the live stocktake; where none is live, offers to start one.
     *
     * @param offerNew whether to offer to start a stocktake.
     * @return the live stocktake, or null when there is none.
     */
    public static StockTakeI getStockTake(boolean offerNew) {
        StockObjectRegister register = StockObjectRegisterVendor.getStockObjectRegister();
        StockTakeI stockTake = register.getLiveStockTake();
        if (stockTake == null && offerNew
                && displayChoiceDialog("Stocktake", "There is no live stocktake.\nStart a new one?", "Yes", "No")) {
            stockTake = register.createStockTake();
            if (stockTake == null) {
                displayWarningDialog("Stocktake", "The server could not start a new stocktake.");
            }
        }
        return stockTake;
    }

    /**
     * Lets the user choose a stock area.
     *
     * @param refresh not used: the areas are always read from the register.
     * @return the area, or null when cancelled.
     */
    public static StockAreaI getStockArea(boolean refresh) {
        return (StockAreaI) displaySelectionDialog("Stock Area", "Select the area:",
                StockObjectRegisterVendor.getStockObjectRegister().getStockAreas().toArray());
    }

    /**
     * Lets the user choose a top-level stock group.
     *
     * @param refreshGroups not used: the groups are always read from the register.
     * @return the group, or null when cancelled.
     */
    public static StockGroupI getStockGroup(boolean refreshGroups) {
        return (StockGroupI) displaySelectionDialog("Stock Group", "Select the group:",
                StockObjectRegisterVendor.getStockObjectRegister().getTopLevelStockGroups().toArray());
    }

    /**
     * Lets the user choose one of several stocktake entries.
     *
     * @return the entry, or null when cancelled.
     */
    public static StockTakeEntryI getStockEntry(List entries) {
        String[] labels = new String[entries.size()];
        for (int i = 0; i < labels.length; i++) {
            StockTakeEntryI entry = (StockTakeEntryI) entries.get(i);
            labels[i] = entry.getStockItem().getLabel() + " (" + entry.getStockArea().getLabel() + ")";
        }
        Object chosen = displaySelectionDialog("Select Item", "Several items have this barcode:", labels);
        for (int i = 0; i < labels.length; i++) {
            if (labels[i] == chosen) {
                return (StockTakeEntryI) entries.get(i);
            }
        }
        return null;
    }

    /**
     * Lets the user change the server address, and tests the connection to it.
     *
     * @param isRequired not used: the address may be left as it was.
     * @param testConnection whether to test the connection and show the result.
     */
    public static void showIPAddressDialog(boolean isRequired, boolean testConnection) {
        ConnectionManager connection = ApplicationContext.getConnectionManager();
        JTextField addressField = new JTextField(connection.getAddress(), 12);
        if (JOptionPane.showConfirmDialog(getFrame(), new Object[] {"Server IP address:", addressField},
                "Server Address", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        String address = addressField.getText().trim();
        Configuration.current.setServerIPAddress(address);
        connection.setAddress(address);
        if (testConnection) {
            connection.handleConnectionError(connection.tryConnect());
        }
    }
}
