/*
 * Turns a supplier element into a SimpleStockSupplier built from its id and label attributes and
 * adds it to the register passed in at construction, where InvoiceParser later looks suppliers up
 * by id.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockSupplier;
import gardelix.xml.SingleLevelParser;

public final class SupplierParser extends SingleLevelParser
{
    private AsyncStockObjectRegister register;

    public SupplierParser(AsyncStockObjectRegister registerValue)
    {
        super();
        this.register = registerValue;
    }
    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "supplier";
    }
    /* (non-Javadoc)
     * @see gardelix.xml.SingleLevelParser#parseSingleLevelObject(org.kxml2.io.KXmlParser)
     */
    protected void parseSingleLevelObject(KXmlParser docParser)
            throws IOException, XmlPullParserException
            {
        // A missing or non-numeric id makes Long.parseLong throw NumberFormatException before
        // anything is registered; a missing label is passed as null.
        register.addStockObject(new SimpleStockSupplier(Long.parseLong(docParser.getAttributeValue(null, "id")), docParser.getAttributeValue(null, "label")));
            }

}
