/*
 * Exercises the async stock object register against a small document that is parsed before each
 * test. The document holds two areas, two suppliers, nested groups and a live stocktake with five
 * entries, of which only entry 10 is checked. The tests cover how new invoices get their ids and
 * defaults, that an invoice entry is never listed twice, that only checked entries count when
 * saving, and that the checked-only serializer writes just those entries. The global configuration
 * is saved before each test and put back afterwards, because one test replaces it.
 */
package gardelix.asyncstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.kxml2.io.KXmlSerializer;

import gardelix.asyncstock.visitor.AsyncRegisterParser;
import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.database.interfaces.stock.StockInvoiceI;
import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.xml.XMLObjectHelper;
import pocketmate.Configuration;

public class RegisterRulesTest {

    /**
     * Entry 10 alone carries is_checked. Item 3 sits in the outer Drinks group and items 1 and 2
     * in the nested Beer group, so the entries span both levels.
     */
    private static final String XML = "<stock_data>"
            + "<area id=\"1\" label=\"Bar\"/><area id=\"2\" label=\"Cellar\"/>"
            + "<supplier id=\"1\" label=\"Harbour\"/><supplier id=\"2\" label=\"Fresh\"/>"
            + "<group id=\"1\" label=\"Drinks\"><item id=\"3\" label=\"Stout\"/>"
            + "<group id=\"2\" label=\"Beer\"><item id=\"1\" label=\"Lager\"/><item id=\"2\" label=\"Ale\"/></group></group>"
            + "<group id=\"3\" label=\"Food\"><item id=\"4\" label=\"Flour\"/></group>"
            + "<stocktake id=\"7\" date=\"01/02/2024 10:30\" is_live=\"true\">"
            + "<entry id=\"10\" item=\"1\" area=\"1\" expected_qty=\"1\" is_checked=\"true\"/>"
            + "<entry id=\"11\" item=\"3\" area=\"1\" expected_qty=\"1\"/>"
            + "<entry id=\"12\" item=\"4\" area=\"1\" expected_qty=\"1\"/>"
            + "<entry id=\"13\" item=\"2\" area=\"1\" expected_qty=\"1\"/>"
            + "<entry id=\"14\" item=\"1\" area=\"2\" expected_qty=\"1\"/>"
            + "</stocktake></stock_data>";

    private AsyncStockObjectRegister register;
    private SimpleStockTake take;
    private Configuration oldConfiguration;

    @Before
    public void loadRegister() throws Exception {
        register = new AsyncStockObjectRegister();
        new AsyncRegisterParser(register).parseFromXML(
                XMLObjectHelper.openDocumentForParsing(new ByteArrayInputStream(XML.getBytes())));
        // The stocktake marked is_live is the one the register returns as live.
        take = (SimpleStockTake) register.getLiveStockTake();
        // Kept so that restoreConfiguration can undo the replacement made in
        // onlyCheckedEntriesCountAndAreSaved.
        oldConfiguration = Configuration.current;
    }

    @After
    public void restoreConfiguration() {
        Configuration.current = oldConfiguration;
    }

    /**
     * Maps entries to their integer ids so that lists can be compared as numbers; each element
     * must be a SimpleStock or the cast throws.
     */
    private List<Long> ids(List entries) {
        List<Long> ids = new ArrayList<Long>();
        for (Object entry : entries) {
            ids.add(((SimpleStock) entry).intID());
        }
        return ids;
    }

    @Test
    public void createInvoiceTakesFirstUnusedNegativeIdAndDefaults() {
        StockInvoiceI first = register.createInvoice();
        StockInvoiceI second = register.createInvoice();
        // New invoices take negative ids counting down from -1, and they default to the first area
        // and the first supplier.
        assertEquals(-1, first.intID());
        assertEquals(-2, second.intID());
        assertSame(register.getStockAreas().get(0), first.getStockArea());
        assertSame(register.getSuppliers().get(0), first.getSupplier());

        // Once -1 is freed it is again the first unused negative id, so the third invoice reuses
        // it and the count stays at two.
        register.removeInvoice(first);
        assertEquals(-1, register.createInvoice().intID());
        assertEquals(2, register.getInvoices().size());
    }

    @Test
    public void invoiceEntriesAreAddedOnceAndRemoved() {
        StockInvoiceI invoice = register.createInvoice();
        StockInvoiceEntryI entry = register.createInvoiceEntry(2, register.getStockItem(1));
        register.addInvoiceEntry(invoice, entry);
        // Adding the same entry a second time leaves it in the list only once.
        register.addInvoiceEntry(invoice, entry);
        assertEquals(Arrays.asList(entry), invoice.getEntries());
        register.removeInvoiceEntry(invoice, entry);
        assertTrue(invoice.getEntries().isEmpty());
    }

    @Test
    public void onlyCheckedEntriesCountAndAreSaved() throws Exception {
        // A temporary settings file naming server port 1 becomes the current configuration for the
        // save calls below.
        File settings = File.createTempFile("gardelix", ".properties");
        settings.deleteOnExit();
        FileWriter writer = new FileWriter(settings);
        writer.write("server.port=1\n");
        writer.close();
        Configuration.current = new Configuration(settings);

        // Only entry 10 is checked, so it alone is returned, and the save reports false while it
        // is there.
        assertEquals(Arrays.asList(10L), ids(register.getCheckedStockTakeEntries(take)));
        assertFalse(register.saveStockTake(take));

        // Unchecking the first entry, id 10, leaves nothing checked, and the save then reports
        // true.
        register.setChecked((SimpleStockTakeEntry) take.getStockTakeEntries().get(0), false);
        assertTrue(register.getCheckedStockTakeEntries(take).isEmpty());
        assertTrue(register.saveStockTake(take));
    }

    @Test
    public void checkedSerializerWritesOnlyCheckedEntries() throws Exception {
        // Makes this test's register the one the vendor hands out before serializing.
        StockObjectRegisterVendor.setStockObjectRegister(register);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer serializer = XMLObjectHelper.openDocumentForSerializing(out);
        new CheckedStockTakeSerializer().serializeToXML(serializer, take);
        serializer.flush();
        String xml = out.toString();
        // Splitting on "<entry " gives one more piece than there are entries, so 2 means exactly
        // one entry was written, and the next assertion shows it is entry 10.
        assertEquals(2, xml.split("<entry ").length);
        assertTrue(xml, xml.contains("<entry id=\"10\""));
    }
}
