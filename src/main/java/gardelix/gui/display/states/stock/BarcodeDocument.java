package gardelix.gui.display.states.stock;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * This document listens for a scanner input. When the terminator
 * character is entered it will fire the barcodeInput() signal.
 */
public class BarcodeDocument extends PlainDocument {

	/**
	 * When this character is entered into the field, the
	 * barcodeInput() signal will be fired.
	 */
	public static final char TERMINATOR = '/';

	/**
	 * Emitted when a complete barcode is entered.
	 */
	public final Signal barcodeInput = Signals.createSignal();
	
	/**
	 * Inserts the text, stripping a trailing terminator character and
	 * emitting barcodeInput() when one was present.
	 * @param offs offset in the document at which to insert
	 * @param text the text to insert
	 * @param attributes the attributes of the inserted text
	 */
	public void insertString(int offs, String text, AttributeSet attributes)
	throws BadLocationException {
		boolean doEmit = false;
		// Only a terminator at the very end of the inserted text counts. A lone terminator inserts
		// nothing but still emits.
		if (text.endsWith(String.valueOf(TERMINATOR))) {
			if (text.length() == 1) {
				text = "";
			}
			else {
				text = text.substring(0, text.length() - 1);
			}
			doEmit = true;
		}
		// The insert happens before the emit, so listeners that read the field see the barcode
		// without the terminator.
		super.insertString(offs, text, attributes);
		if (doEmit) {
			barcodeInput.emit();
		}
	}
}
