package gardelix.asyncstock.visitor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockInvoice;

/**
 * Parse an Invoice and its entries.
 * To parse the stock items that the invoices refer to all the items need to be previously loaded into a AsyncStockTree, or other AsyncStockObject Register.
 */
public final class InvoiceParser extends StockParser
{
    /**
     * Maps tag names to InvoiceChildVisitors. Only "entry" is loaded.
     */
    private Map visitorMap;

    /**
     * Instantiate an InvoiceParser with the given AsyncStockObjectRegister.
     * @param registerValue the register to load stock objects into, should not be the same register that has been used for other parsers that have not been inputted.
     * AKA the register should have all the data of other parses complete or near complete.
     */
    public InvoiceParser(AsyncStockObjectRegister registerValue)
    {
        super(registerValue);
        visitorMap = new HashMap();
        loadMap(new InvoiceEntryVisitor());
    }

    /**
     * Load the given InvoiceChildVisitor into the hashmap.
     * @param visitor
     */
    private void loadMap(InvoiceChildVisitor visitor)
    {
        visitorMap.put(visitor.getTagName(), visitor);
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "invoice";
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLObjectParser#parseFromXML(org.kxml2.io.KXmlParser)
     */
    public void parseFromXML(KXmlParser docParser)
    throws XmlPullParserException, IOException
    {
        docParser.require(XmlPullParser.START_TAG, null, getTagName());
        // Builds the invoice from its id, type and number before the area and supplier are
        // resolved.
        SimpleStockInvoice invoice = parseInvoice(docParser);
        // Area and supplier are looked up by id, so their elements must come before the invoice in
        // the document. A missing "area" or "supplier" attribute throws NumberFormatException.
        invoice.setStockArea(getRegister().getStockArea(Long.parseLong(docParser.getAttributeValue(null, "area"))));
        invoice.setSupplier(getRegister().getSupplier(Long.parseLong(docParser.getAttributeValue(null, "supplier"))));
        docParser.nextTag();

        while(docParser.getEventType() != XmlPullParser.END_TAG)
        {
            String name = docParser.getName();
            InvoiceChildVisitor visitor = (InvoiceChildVisitor) visitorMap.get(name);
            if (visitor == null)
            {
                throw new XmlPullParserException(name + " tag is not known in invoice parser.");
            }else{
                visitor.visit(invoice, getRegister(), docParser);
                // The visitor returns on the child's end tag. This moves on to the next entry or
                // to the invoice end tag.
                docParser.nextTag();
            }
        }
        docParser.require(XmlPullParser.END_TAG, null, getTagName());
        // The invoice is registered only after every entry is attached. An invoice whose parsing
        // throws is never registered.
        getRegister().addStockObject(invoice);

    }

    /**
     * Parse an invoice object from parser, only the fields of the invoice is set, not the sub objects like entries or the stock area or supplier.
     * @param parser the parser that is at the position of the invoice open tag.
     * @return the SimpleStockInvoice with the fields set as well as the id.
     * @throws XmlPullParserException when the parser cannot parse the invoice.
     */
    public SimpleStockInvoice parseInvoice(KXmlParser parser)
    throws XmlPullParserException
    {
        // Only the id is converted. "type" and "number" are kept as given, or null if absent.
        return new SimpleStockInvoice(
                Long.parseLong(parser.getAttributeValue(null, "id")),
                parser.getAttributeValue(null, "type"),
                parser.getAttributeValue(null, "number"));
    }

}
