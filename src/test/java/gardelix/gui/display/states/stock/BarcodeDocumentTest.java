/*
 * Checks that a "/" typed into the barcode document is dropped and fires barcodeInput once for
 * each terminator, while ordinary digits are kept and fire nothing. Counter.hit is the slot
 * connected by name.
 */
package gardelix.gui.display.states.stock;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BarcodeDocumentTest {

    public static class Counter {
        public int count;

        public void hit() {
            count++;
        }
    }

    @Test
    public void terminatorIsStrippedAndEmitsBarcodeInput() throws Exception {
        BarcodeDocument doc = new BarcodeDocument();
        Counter counter = new Counter();
        doc.barcodeInput.connect(counter, "hit");

        doc.insertString(0, "123/", null);
        assertEquals("123", doc.getText(0, doc.getLength()));
        assertEquals(1, counter.count);

        doc.insertString(3, "/", null);
        assertEquals("123", doc.getText(0, doc.getLength()));
        assertEquals(2, counter.count);

        doc.insertString(3, "45", null);
        assertEquals("12345", doc.getText(0, doc.getLength()));
        assertEquals(2, counter.count);
    }
}
