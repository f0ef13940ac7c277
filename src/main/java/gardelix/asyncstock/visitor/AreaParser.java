/*
 * Turns each area element into a SimpleStockArea built from its id and label attributes and adds
 * it to the shared register, where invoice and stock-take entry parsing later look areas up by
 * that id.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockArea;
import gardelix.xml.SingleLevelParser;

public final class AreaParser extends SingleLevelParser
{
    private static final String TAG_NAME = "area";
    private AsyncStockObjectRegister register;

    /**
     * Create a area parser that will add areas to the given register
     * @param registerValue
     */
    public AreaParser(AsyncStockObjectRegister registerValue)
    {
        this.register = registerValue;
    }

    /* (non-Javadoc)
     * @see gardelix.xml.SingleLevelParser#parseSingleLevelObject(org.kxml2.io.KXmlParser)
     */
    public void parseSingleLevelObject(KXmlParser parser)
            throws XmlPullParserException, IOException
            {
        // A missing or non-numeric id makes Long.parseLong throw NumberFormatException before
        // anything is registered; a missing label is passed on as null.
        SimpleStockArea area = new SimpleStockArea(Long.parseLong(parser.getAttributeValue(null, "id")), parser.getAttributeValue(null, "label"));
        register.addStockObject(area);
            }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return TAG_NAME;
    }

}
