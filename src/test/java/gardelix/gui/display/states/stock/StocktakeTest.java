/*
 * Runs a full stocktake through the GUI against the bundled server, plus a run where the server
 * has no stock areas. Dialog answers are queued in advance with TestSupport.answer in the order
 * the dialogs appear, and done() returns what each dialog showed as "title|message". The first
 * test sets counts, quick-saves, finishes, then downloads again to check that the server kept the
 * checked counts. The second test seeds the server from copies of the stub files with every area
 * element removed.
 */
package gardelix.gui.display.states.stock;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import ordermate.gui.scroll.CustomScrollPane;
import pocketmate.gui.navbar.NavBar;

import gardelix.TestSupport;
import gardelix.application.ApplicationContext;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockTakeEntryI;
import stockit.StockItServer;

public class StocktakeTest {

    @Test
    public void countsAreSavedAndComeBackFromTheServer() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            StockControl stockControl = new StockControl();
            // In order: agree to start a new stocktake, acknowledge its message, pick the Bar
            // area, then pick the Beverages group.
            TestSupport.Answers answers = TestSupport.answer(new String[] {
                    "Yes", "OK", "select=Bar,OK", "select=Beverages,OK"});
            stockControl.gotStockTake();
            assertEquals("Stocktake|New stocktake started.", answers.done().get(1));

            // the group's items and its subgroups', by label, 7 a page
            Container screen = TestSupport.screen();
            assertEquals("[Cider, Cola, Lager, Lemonade, Pale Ale, Porter, Soda Water]", itemLabels(screen).toString());
            // The label's parent is the item's row, and the row's buttons are found in it by name.
            Container lager = TestSupport.find(screen, JLabel.class, "Lager").getParent();
            // Setting 2 and then adding 1 gives 3, shown with Lager's "Case" unit.
            answers = TestSupport.answer(new String[] {"text=2,OK", "text=1,OK"});
            TestSupport.click(lager, "setAmountBut");
            TestSupport.click(lager, "addAmountBut");
            answers.done();
            assertEquals("3 Case", ((JLabel) TestSupport.find(lager, JLabel.class, "amountLabel")).getText());
            ((CustomScrollPane) TestSupport.find(screen, CustomScrollPane.class, null)).displayPage(1);
            assertEquals("[Stout]", itemLabels(screen).toString());

            // the quick save uploads the count, and counting goes on
            NavBar navBar = (NavBar) ApplicationContext.getDisplayController().getNavBar();
            // The first answer acknowledges the save message, which counts only Lager; the second
            // sets Cider to 2 afterwards.
            answers = TestSupport.answer(new String[] {"OK", "text=2,OK"});
            TestSupport.click(navBar, "");
            TestSupport.click(TestSupport.find(TestSupport.screen(), JLabel.class, "Cider").getParent(), "setAmountBut");
            assertEquals("Stocktake|1 count received.", answers.done().get(0));

            // OK, then cancel the next area: the counts are uploaded
            answers = TestSupport.answer(new String[] {"Cancel", "OK"});
            // "Cancel" declines another area; the second message reports one new count, Cider's,
            // and the stock control panel is shown again.
            navBar.ok.emit();
            assertEquals("Stocktake|1 count received.", answers.done().get(1));
            assertEquals("StockControlPanel", TestSupport.screen().getClass().getSimpleName());

            // Downloading again and reading the live stocktake shows what the server now holds.
            StockObjectRegister register = StockObjectRegisterVendor.getStockObjectRegister();
            register.updateStockData();
            Iterator entries = register.getLiveStockTake().getStockTakeEntries().iterator();
            List counted = new ArrayList();
            while (entries.hasNext()) {
                StockTakeEntryI entry = (StockTakeEntryI) entries.next();
                if (register.isChecked(entry)) {
                    counted.add(entry.getStockItem().getLabel() + " in " + entry.getStockArea().getLabel() + ": "
                            + entry.getActualQuantity().getAmountString());
                }
            }
            // Lager's 2 + 1 = 3 and Cider's 2, both in Bar.
            assertEquals("[Lager in Bar: 3, Cider in Bar: 2]", counted.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withNoStockAreasTheStocktakeEndsWithAMessage() throws Exception {
        // The seed folder gets the stub users file unchanged and the stub stock file with every
        // self-closing area element removed.
        File seed = new File("target/no-areas");
        seed.mkdirs();
        Files.copy(new File("stubs/server/stockit/users.xml").toPath(), new File(seed, "users.xml").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        String stock = new String(Files.readAllBytes(new File("stubs/server/stockit/stock.xml").toPath()), "UTF-8");
        Files.write(new File(seed, "stock.xml").toPath(), stock.replaceAll("<area [^>]*/>", "").getBytes("UTF-8"));
        StockItServer server = TestSupport.startProgram(seed);
        try {
            TestSupport.Answers answers = TestSupport.answer(new String[] {
                    "Yes", "OK", "select=Beverages,OK", "OK"});
            new StockControl().gotStockTake();
            // With no areas there is nothing to count, so the stocktake ends and the stock control
            // panel comes back.
            assertEquals("null|There are no items to stocktake.", answers.done().get(3));
            assertEquals("StockControlPanel", TestSupport.screen().getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }

    /**
     * Gathers the text of every component named "nameLabel", depth first and in child order.
     */
    private List itemLabels(Container screen) {
        List labels = new ArrayList();
        collect(screen, labels);
        return labels;
    }

    private void collect(Container container, List labels) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            // A JLabel is itself a Container, so the name test comes first; a matching label is
            // not searched further.
            if ("nameLabel".equals(children[i].getName())) {
                labels.add(((JLabel) children[i]).getText());
            } else if (children[i] instanceof Container) {
                collect((Container) children[i], labels);
            }
        }
    }
}
