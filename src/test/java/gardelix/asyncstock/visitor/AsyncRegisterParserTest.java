/*
 * Feeds small stock documents to the register parser and checks that it throws
 * XmlPullParserException on input it must refuse. That input covers unknown tags at each level of
 * nesting, stocktake entries that point at an undeclared area or item, and an unreadable stocktake
 * date. STOCK is a valid base document; TAKE opens a live stocktake, and each case closes it
 * itself.
 */
package gardelix.asyncstock.visitor;

import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.xml.XMLObjectHelper;

public class AsyncRegisterParserTest {

    /**
     * Declares areas 1 and 2, supplier 1, and items 1 and 3 in nested groups, with item 1 carrying
     * a barcode; later cases rely on area 9 and item 9 being absent.
     */
    private static final String STOCK = "<area id=\"1\" label=\"Bar\"/><area id=\"2\" label=\"Cellar\"/>"
            + "<supplier id=\"1\" label=\"Harbour\"/>"
            + "<group id=\"1\" label=\"Drinks\"><item id=\"3\" label=\"Stout\" display_unit=\"kg\"/>"
            + "<group id=\"2\" label=\"Beer\"><item id=\"1\" label=\"Lager\" display_unit=\"Case(24 x btl)\">"
            + "<barcode code=\"9311\"/></item></group></group>";

    private static final String TAKE = "<stocktake id=\"7\" date=\"01/02/2024 10:30\" is_live=\"true\">";

    /**
     * Wraps the body in the stock_data root element and parses it into a new register.
     */
    private AsyncStockObjectRegister parse(String body) throws Exception {
        AsyncStockObjectRegister register = new AsyncStockObjectRegister();
        String xml = "<stock_data>" + body + "</stock_data>";
        new AsyncRegisterParser(register).parseFromXML(
                XMLObjectHelper.openDocumentForParsing(new ByteArrayInputStream(xml.getBytes())));
        return register;
    }

    /**
     * Passes only when parsing throws XmlPullParserException; a parse that succeeds fails with the
     * body in the message, and any other exception propagates.
     */
    private void assertRejected(String body) throws Exception {
        try {
            parse(body);
            fail("parsed: " + body);
        } catch (XmlPullParserException expected) {
        }
    }

    @Test
    public void unknownTagsAreRejected() throws Exception {
        // An unknown tag is refused at the top level and inside a group, an item, a stocktake and
        // an invoice.
        assertRejected(STOCK + "<shelf id=\"1\"/>");
        assertRejected("<group id=\"1\" label=\"G\"><shelf/></group>");
        assertRejected("<group id=\"1\" label=\"G\"><item id=\"1\" label=\"I\"><shelf/></item></group>");
        assertRejected(STOCK + TAKE + "<shelf/></stocktake>");
        assertRejected(STOCK + "<invoice id=\"5\" area=\"1\" supplier=\"1\"><shelf/></invoice>");
    }

    @Test
    public void stockTakeEntryMustReferToKnownAreaAndItem() throws Exception {
        // Area 9 and item 9 were never declared.
        assertRejected(STOCK + TAKE + "<entry id=\"10\" item=\"1\" area=\"9\" expected_qty=\"1\"/></stocktake>");
        assertRejected(STOCK + TAKE + "<entry id=\"10\" item=\"9\" area=\"1\" expected_qty=\"1\"/></stocktake>");
    }

    @Test(expected = XmlPullParserException.class)
    public void badStockTakeDateIsRejected() throws Exception {
        // "yesterday" does not match the numeric date-and-time form used in TAKE.
        parse(STOCK + "<stocktake id=\"7\" date=\"yesterday\" is_live=\"true\"></stocktake>");
    }
}
