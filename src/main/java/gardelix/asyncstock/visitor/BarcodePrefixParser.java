/*
 * Reads a barcode_delimiter element and hands its prefix attribute to the register; the element
 * must be empty.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.xml.XMLObjectParser;

final class BarcodePrefixParser implements XMLObjectParser
{
    private AsyncStockObjectRegister register;

    public BarcodePrefixParser(AsyncStockObjectRegister asyncRegister)
    {
        super();
        register = asyncRegister;
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "barcode_delimiter";
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLObjectParser#parseFromXML(org.kxml2.io.KXmlParser)
     */
    public void parseFromXML(KXmlParser docParser)
            throws XmlPullParserException, IOException
            {
        docParser.require(XmlPullParser.START_TAG, null, getTagName());

        // A missing prefix attribute is passed to the register as null.
        register.addBarcodePrefix(docParser.getAttributeValue(null, "prefix"));

        // Any child element here makes the following require throw, because after one nextTag the
        // parser must already sit on this element's end tag.
        docParser.nextTag();
        docParser.require(XmlPullParser.END_TAG, null, getTagName());

            }

}
