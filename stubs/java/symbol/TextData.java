// Stand-in for the Symbol scanner SDK (symbol.TextData), which only exists on Symbol handhelds.
package symbol;

/**
 * The text of a barcode read.
 */
public class TextData {

    public String text;

    public TextData(String barcode) {
        text = barcode;
    }
}
