/*
 * Starts the program with its bundled server, downloads the stock data into the shared register
 * and checks what arrived: areas, suppliers, top-level groups and the first group's subgroups, all
 * items, and the barcode prefixes. The server is stopped in a finally block so that a failed
 * assertion does not leave it running.
 */
package gardelix.asyncstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import gardelix.TestSupport;
import gardelix.database.interfaces.stock.StockGroupI;
import gardelix.database.interfaces.stock.StockItemI;
import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import stockit.StockItServer;

public class StockDownloadTest {

    @Test
    public void downloadFillsTheRegister() throws Exception {
        StockItServer server = TestSupport.startProgram();
        try {
            StockObjectRegister register = StockObjectRegisterVendor.getStockObjectRegister();
            register.updateStockData();
            assertTrue(register.isStockDataSynchronised());
            assertEquals("[Bar, Cellar, Kitchen]", register.getStockAreas().toString());
            assertEquals(2, register.getSuppliers().size());
            assertEquals("[Beverages, Food, Sundries]", register.getTopLevelStockGroups().toString());
            assertEquals("[Beer, Soft Drinks]", ((StockGroupI) register.getTopLevelStockGroups().get(0)).getSubGroups().toString());

            // There are fourteen items in all, and "Cider" comes first.
            StockItemI[] items = register.getAllStockItems();
            assertEquals(14, items.length);
            assertEquals("Cider", items[0].getLabel());

            // "93" is the only prefix, so a code starting with "93" counts as a barcode and one
            // starting with "12" does not.
            assertEquals("[93]", register.getBarcodePrefixes().toString());
            assertTrue(register.isBarcodeString("9300000000011"));
            assertFalse(register.isBarcodeString("1200000000011"));
        } finally {
            server.stop();
        }
    }
}
