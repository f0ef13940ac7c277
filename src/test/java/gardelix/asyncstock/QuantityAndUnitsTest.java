/*
 * Checks quantity arithmetic, equality and text formatting, the splitting of display-unit strings
 * such as "Case(24 x btl)" into unit, container and count per container, and how a stock-take
 * entry is written to XML. The unit helper builds a measure unit the same way in every test that
 * needs one. The serialize helper runs a single entry through the stock-take entry serializer into
 * an in-memory document.
 */
package gardelix.asyncstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.kxml2.io.KXmlSerializer;

import gardelix.database.interfaces.stock.MeasureUnitI;
import gardelix.database.interfaces.stock.QuantityI;
import gardelix.xml.XMLObjectHelper;
import gardelix.xml.serializers.stock.StockTakeEntrySerializer;
import ordermate.database.config.MeasureUnitHelper;

public class QuantityAndUnitsTest {

    /**
     * Splits the display string into unit name, container and quantity per container, then
     * combines the three parts; for "Case(24 x btl)" the parts are "btl", "Case" and 24.
     */
    private MeasureUnitI unit(String displayUnit) {
        return MeasureUnitHelper.convertToOldSkoolMeasure(
                MeasureUnitHelper.wrangleMeasureUnit(displayUnit),
                MeasureUnitHelper.wrangleMeasureContainer(displayUnit),
                MeasureUnitHelper.wrangleQtyPerUnit(displayUnit));
    }

    /**
     * Writes one entry into a fresh document over a byte buffer; the flush comes before the buffer
     * is read so that all serialized text has reached it.
     */
    private String serialize(SimpleStockTakeEntry entry) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer serializer = XMLObjectHelper.openDocumentForSerializing(out);
        new StockTakeEntrySerializer().serializeToXML(serializer, entry);
        serializer.flush();
        return out.toString();
    }

    @Test
    public void quantitiesAdd() {
        SimpleQuantity q = new SimpleQuantity(1.5);
        // 1.5 + 2.25 = 3.75 is exact in binary, so this equality does not depend on rounding; the
        // cast gives the argument the static type QuantityI.
        assertEquals(new SimpleQuantity(3.75), q.add((QuantityI) new SimpleQuantity(2.25)));
        // Adding a quantity to the zero constant must give back an equal quantity.
        assertEquals(q, SimpleQuantity.ZERO_QUANTITY.add(q));
    }

    @Test
    public void quantitiesAreEqualToTheirDecimalPlaces() {
        // Equality works to a fixed number of decimal places: 1.0000001 is 1e-7 away from 1.0 and
        // counts as equal, while 1.00001 is 1e-5 away and does not; a Double can compare equal,
        // but a String never does.
        assertTrue(new SimpleQuantity(1.0000001).equals(new SimpleQuantity(1.0)));
        assertTrue(new SimpleQuantity(1.0000001).equals(Double.valueOf(1.0)));
        assertFalse(new SimpleQuantity(1.00001).equals(new SimpleQuantity(1.0)));
        assertFalse(new SimpleQuantity(1.0).equals("1"));
    }

    @Test
    public void amountStringIsRoundedHalfUpWithoutTrailingZeros() {
        assertEquals("2", new SimpleQuantity(2).getAmountString());
        assertEquals("2.5", new SimpleQuantity(2.5).getAmountString());
        // One third shows six decimals, "0.333333", and the test expects 2.0000005 to round half
        // up to "2.000001"; whole values lose their ".0".
        assertEquals("0.333333", new SimpleQuantity(1.0 / 3).getAmountString());
        assertEquals("2.000001", new SimpleQuantity(2.0000005).getAmountString());
    }

    @Test
    public void displayUnitWithContainer() {
        // The unit comes from inside the brackets, the container from before them and the count
        // from before the "x".
        assertEquals("btl", MeasureUnitHelper.wrangleMeasureUnit("Case(24 x btl)"));
        assertEquals("Case", MeasureUnitHelper.wrangleMeasureContainer("Case(24 x btl)"));
        assertEquals(24.0, MeasureUnitHelper.wrangleQtyPerUnit("Case(24 x btl)"), 0);
        MeasureUnitI unit = unit("Case(24 x btl)");
        // The combined unit keeps the whole display string as its name and takes the container as
        // its suffix.
        assertEquals("Case(24 x btl)", unit.getName());
        assertEquals("Case", unit.getSuffix());
    }

    @Test
    public void plainAndMissingDisplayUnits() {
        // A bare unit has no container (null) and a count of 1, so its suffix falls back to the
        // unit itself.
        assertNull(MeasureUnitHelper.wrangleMeasureContainer("kg"));
        assertEquals(1.0, MeasureUnitHelper.wrangleQtyPerUnit("kg"), 0);
        MeasureUnitI kg = unit("kg");
        assertEquals("kg", kg.getName());
        assertEquals("kg", kg.getSuffix());

        // A null display unit defaults to "each" with a count of 1.
        assertEquals("each", MeasureUnitHelper.wrangleMeasureUnit(null));
        assertEquals(1.0, MeasureUnitHelper.wrangleQtyPerUnit(null), 0);
    }

    @Test
    public void stockTakeEntryIsWrittenInBaseUnits() throws Exception {
        // 10 is the entry id and 2 is the expected quantity.
        SimpleStockTakeEntry entry = new SimpleStockTakeEntry(10, new SimpleQuantity(2));
        entry.setStockItem(new SimpleStockItem(1, "Lager", unit("Case(24 x btl)")));
        entry.setStockArea(new SimpleStockArea(2, "Cellar"));
        entry.setActualQuantity(new SimpleQuantity(2));
        String xml = serialize(entry);
        // The actual count of 2 cases is written in base units, 2 × 24 = 48, while the expected
        // quantity stays as given, "2".
        assertTrue(xml, xml.contains("actual_qty=\"48.0\""));
        assertTrue(xml, xml.contains("expected_qty=\"2\""));

        // With no actual quantity the attribute is left out completely.
        entry.setActualQuantity(null);
        assertFalse(serialize(entry).contains("actual_qty"));
    }
}
