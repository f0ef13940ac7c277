package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockInvoice;
import gardelix.asyncstock.SimpleStockInvoiceEntry;

/**
 * Parses an "entry" element of an invoice and links it to an item that is already in the register.
 */
final public class InvoiceEntryVisitor implements InvoiceChildVisitor
{

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "entry";
    }

    /* (non-Javadoc)
     * @see gardelix.asyncstock.visitor.InvoiceChildVisitor#visit(gardelix.asyncstock.SimpleStockInvoice, gardelix.asyncstock.AsyncStockObjectRegister, org.kxml2.io.KXmlParser)
     */
    public void visit(
            SimpleStockInvoice invoice,
            AsyncStockObjectRegister register,
            KXmlParser docParser)
    throws XmlPullParserException, IOException
    {
        docParser.require(XmlPullParser.START_TAG, null, this.getTagName());
        // Attributes can only be read while the parser is on the start tag, so the id, the
        // quantity and the item are all read before nextTag.
        SimpleStockInvoiceEntry entry = parseFromXML(docParser);
        // The item is looked up by id, so its group must appear earlier in the document. The id
        // goes through Integer.parseInt, so a value above 2147483647 throws NumberFormatException.
        entry.setStockItem(register.getStockItem(Integer.parseInt(docParser.getAttributeValue(null, "item"))));
        docParser.nextTag();
        docParser.require(XmlPullParser.END_TAG, null, this.getTagName());
        invoice.addEntry(entry);
    }

    /**
     * Parse an invoice entry from the parser, entry is only parsed at this point, not with stock item and attached invoice details.
     * @param parser
     * @return the parsed entry with its id and received quantity set
     * @throws XmlPullParserException
     */
    public SimpleStockInvoiceEntry parseFromXML(KXmlParser parser)
    throws XmlPullParserException
    {
        // "num_received" is parsed as a double, so fractional quantities such as "2.5" are
        // accepted.
        return new SimpleStockInvoiceEntry(
                Long.parseLong(parser.getAttributeValue(null, "id")),
                Double.parseDouble(parser.getAttributeValue(null, "num_received")));
    }

}
