package gardelix.asyncstock.visitor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.xml.XMLObjectParser;

/**
 * AsyncRegisterParser parse an entire stock system from xml and populate 
 * the AsyncStockObjectRegister with these parsed objects.  
 *
 */
public class AsyncRegisterParser extends StockParser
{

    /**
     * Maps each top-level tag name to its parser. A parser added later with the same tag name
     * replaces the earlier one.
     */
    private Map parserMap;

    /**
     * Construct AsyncRegisterParser with an AsyncStockObjectRegister to load entities into after this parser has processed them.
     * @param registerValue
     */
    public AsyncRegisterParser( AsyncStockObjectRegister registerValue )
    {
        super(registerValue);

        // All child parsers share one register, so the order of elements in the document matters.
        // Areas, suppliers and groups must come before the invoices and stock takes that refer to
        // them by id.
        parserMap = new HashMap();
        putIntoMap(new AreaParser(getRegister()));
        putIntoMap(new SupplierParser(getRegister()));
        putIntoMap(new GroupParser(getRegister()));
        putIntoMap(new InvoiceParser(getRegister()));
        putIntoMap(new StockTakeParser(getRegister()));
        putIntoMap(new BarcodePrefixParser(getRegister()));
    }

    /**
     * Put the following parser into the map so that it can be found by
     * its tag name.
     * @param parser the parser to put into the map.
     */
    protected void putIntoMap(XMLObjectParser parser)
    {
        parserMap.put(parser.getTagName(), parser);
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLObjectParser#parseFromXML(org.kxml2.io.KXmlParser)
     */
    public void parseFromXML( KXmlParser docParser )
            throws XmlPullParserException, IOException
            {
        //init the parser
        if (docParser.nextTag() == XmlPullParser.START_DOCUMENT)
        {
            docParser.nextTag();
        }

        //parse the tags...
        docParser.require(XmlPullParser.START_TAG, null, getTagName());
        // Moves past the root start tag to the first child. If the root is empty, this lands on
        // the root end tag.
        docParser.nextTag();

        // Each child parser must return positioned on its own end tag. The nextTag at the bottom
        // then moves to the next sibling or to the root end tag.
        while( docParser.getEventType() != XmlPullParser.END_TAG)
        {
            String tagName = docParser.getName();
            XMLObjectParser parser = (XMLObjectParser) parserMap.get(tagName);
            if (parser == null)
            {
                // Any child tag without a parser stops the whole document parse.
                throw new XmlPullParserException("Cannot find parser for:" + tagName);
            }else{
                parser.parseFromXML(docParser);
            }
            docParser.nextTag();
        }
        docParser.require(XmlPullParser.END_TAG, null, getTagName());
            }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "stock_data";
    }

}
