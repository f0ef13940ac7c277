package ordermate.gui;

import ordermate.signals.Signal;
import ordermate.signals.Signals;

/**
 * A source of barcodes, such as a scanner.
 */
public abstract class InputAdapter {

    /** Emitted with each barcode read. */
    public final Signal barcodeInput = Signals.createSignal(String.class, "barcode");
}
