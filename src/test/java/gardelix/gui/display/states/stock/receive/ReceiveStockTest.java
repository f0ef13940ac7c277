/*
 * Drives the delivery-note screen against the bundled server: building and saving a note,
 * cancelling one, and learning a new barcode. startReceiving downloads the stock data into the
 * shared register and opens the receive screen, and it keeps the register so that tests can
 * inspect invoices afterwards. Answers to dialogs are queued in order before the actions that
 * raise them.
 */
package gardelix.gui.display.states.stock.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.swing.JLabel;

import org.junit.Test;

import gardelix.TestSupport;
import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockInvoiceI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import stockit.StockItServer;

public class ReceiveStockTest {

    private StockObjectRegister register;

    /**
     * Must be called after the server has started, because it downloads from it.
     */
    private ReceiveStock startReceiving() throws Exception {
        register = StockObjectRegisterVendor.getStockObjectRegister();
        register.updateStockData();
        ReceiveStock receiveStock = new ReceiveStock();
        receiveStock.start();
        return receiveStock;
    }

    @Test
    public void deliveryNoteIsSavedWithItsNewId() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            ReceiveStock receiveStock = startReceiving();
            InvoicePanel panel = (InvoicePanel) TestSupport.screen();
            // In order: pick Cola with quantity 5 when adding an entry, enter 2.5 for the scanned
            // item, then change Cola's quantity to 6.
            TestSupport.Answers answers = TestSupport.answer(new String[] {
                    "select=Cola,text=5,OK", "text=2.5,OK", "text=6,OK"});
            TestSupport.click(panel, "addEntry");
            panel.scanPerformed("9300000000080");
            TestSupport.click(TestSupport.find(panel, JLabel.class, "Cola").getParent(), "qtyBut");
            answers.done();
            // Removing Flour leaves only Cola, hence "1 entry" below.
            TestSupport.click(TestSupport.find(panel, JLabel.class, "Flour").getParent(), "deleteBut");

            answers = TestSupport.answer(new String[] {"OK", "OK"});
            receiveStock.gotOk();
            List shown = answers.done();
            // The note number varies, so only its pattern of digits is checked.
            assertTrue(shown.toString(), ((String) shown.get(0)).matches("Delivery Note\\|Delivery note DELIVERY-\\d+ recorded with 1 entry\\."));
            assertEquals("null|Delivery Note created.", shown.get(1));

            StockInvoiceI invoice = (StockInvoiceI) register.getInvoices().get(0);
            // The saved note carries the id 1 from the server.
            assertEquals(1, invoice.intID());
            StockInvoiceEntryI entry = (StockInvoiceEntryI) invoice.getEntries().get(0);
            // The last quantity set, 6, replaces the 5 entered first.
            assertEquals("Cola 6.0", entry.getStockItem().getLabel() + " " + entry.getNumReceived());
            assertEquals(1, invoice.getEntries().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void cancelledDeliveryNoteIsDropped() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            ReceiveStock receiveStock = startReceiving();
            // "OK" closes the entry dialog and "Yes" answers the question that cancel asks.
            TestSupport.Answers answers = TestSupport.answer(new String[] {"OK", "Yes"});
            TestSupport.click(TestSupport.screen(), "addEntry");
            receiveStock.gotCancel();
            answers.done();
            assertTrue(register.getInvoices().isEmpty());
            // Downloading again shows that the server never received the note either.
            register.updateStockData();
            assertTrue(register.getInvoices().isEmpty());
        } finally {
            server.stop();
        }
    }

    @Test
    public void learnedBarcodeIsUploadedAndComesBack() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            ReceiveStock receiveStock = startReceiving();
            // The unknown code is assigned to Flour, with a quantity of 1.
            TestSupport.Answers answers = TestSupport.answer(new String[] {"select=Flour,OK", "text=1,OK"});
            ((InvoicePanel) TestSupport.screen()).scanPerformed("9312345678");
            answers.done();
            // widest records the widest dialog shown, which must not exceed 240 pixels.
            assertTrue("dialogs fit the 240 pixel screen", answers.widest <= 240);

            // Saving shows three messages, and the second reports the uploaded barcode.
            answers = TestSupport.answer(new String[] {"OK", "OK", "OK"});
            receiveStock.gotOk();
            assertEquals("Barcode|1 new barcode recorded.", answers.done().get(1));
            // After the save the register finds Flour by the new code.
            List items = register.getStockItemsForBarcode("9312345678");
            assertEquals("Flour", ((StockItemI) items.get(0)).getLabel());
        } finally {
            server.stop();
        }
    }
}
