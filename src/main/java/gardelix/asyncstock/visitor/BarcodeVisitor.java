/*
 * Handles a barcode element nested in an item: builds a SimpleStockBarcode from its code attribute
 * and links it to the item in both directions.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockBarcode;
import gardelix.asyncstock.SimpleStockItem;

public final class BarcodeVisitor extends ItemChildVisitor
{

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "barcode";
    }

    /* (non-Javadoc)
     * @see gardelix.asyncstock.visitor.ItemChildVisitor#visit(gardelix.asyncstock.SimpleStockItem, gardelix.asyncstock.AsyncStockObjectRegister, org.kxml2.io.KXmlParser)
     */
    public void visit(
            SimpleStockItem item,
            AsyncStockObjectRegister register,
            KXmlParser docParser)
    throws XmlPullParserException, IOException
    {
        // The parser must be on this element's start tag; it returns on the matching end tag, and
        // ItemVisitor then advances past it.
        docParser.require(XmlPullParser.START_TAG, null, getTagName());

        SimpleStockBarcode barcode = new SimpleStockBarcode(docParser.getAttributeValue(null, "code"));
        docParser.nextTag();
        docParser.require(XmlPullParser.END_TAG, null, getTagName());
        // Linking happens only after the end-tag check passes, so a barcode element with children
        // throws and leaves the item unchanged.
        barcode.setStockItem(item);
        item.addBarcode(barcode);

    }

}
