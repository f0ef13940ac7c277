package gardelix.asyncstock.visitor;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockTake;

/**
 * Parses a "stocktake" element and its entries, then registers the take.
 */
public final class StockTakeParser extends StockParser
{
    private Map visitors;
    /**
     * SimpleDateFormat keeps state while parsing, so one parser instance must not be used from two
     * threads at once.
     */
    private DateFormat dateFormat;

    /**
     * Create a stock take parser using the default date format.
     * @param registerValue the register to load stock takes into
     */
    public StockTakeParser( AsyncStockObjectRegister registerValue )
    {
        this(registerValue, null);
    }

    /**
     * A null date format falls back to "dd/MM/yyyy HH:mm".
     */
    public StockTakeParser( AsyncStockObjectRegister registerValue, DateFormat dateFormatValue )
    {
        super(registerValue);
        this.dateFormat = dateFormatValue;
        if (dateFormat == null)
        {
            // Uses the JVM default locale and time zone. It is lenient, so an out-of-range day
            // such as 32 rolls into the next month instead of failing.
            dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        }

        visitors = new HashMap();
        loadVisitor(new StockTakeEntryVisitor());
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "stocktake";
    }

    /**
     * Load stock take visitor into map
     * @param visitor
     */
    private void loadVisitor(StockTakeChildVisitor visitor)
    {
        visitors.put(visitor.getTagName(), visitor);
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLObjectParser#parseFromXML(org.kxml2.io.KXmlParser)
     */
    public void parseFromXML( KXmlParser docParser )
    throws XmlPullParserException, IOException
    {
        docParser.require(XmlPullParser.START_TAG, null, getTagName());

        // The take is built from the start tag's attributes before nextTag moves off them.
        SimpleStockTake take = this.parseSimpleStockTake(docParser);
        docParser.nextTag();
        
        while(docParser.getEventType() != XmlPullParser.END_TAG)
        {
            StockTakeChildVisitor visitor = (StockTakeChildVisitor) visitors.get(docParser.getName());
            if (visitor == null)
            {
                throw new XmlPullParserException("Tag:" + docParser.getName() + " unknown in SimpleStockTakeParser");
            }else{
                visitor.visit(take, getRegister(), docParser);
                // The visitor returns on the entry's end tag. This moves on to the next entry or
                // to the stocktake end tag.
                docParser.nextTag();
            }
        }
        
        docParser.require(XmlPullParser.END_TAG, null, getTagName());
        // The take is registered only after all its entries are attached.
        getRegister().addStockObject(take);
    }

    /**
     * Create a SimpleStockTake object, with only the id, date and is live properly set. The sub elements are not setup.
     * @param docParser the parser at the SimpleStockTake open tag.
     * @return the SimpleStockTake object with only some fields set.
     * @throws XmlPullParserException when the simple stock take is invalid.
     */
    private SimpleStockTake parseSimpleStockTake(KXmlParser docParser) 
    throws XmlPullParserException
    {
        Date stockTakeDate = null;
        try
        {
            String dateString = docParser.getAttributeValue(null, "date");
            // DateFormat.parse may ignore text after a matching prefix. Only a failure at the
            // start raises ParseException, which is rethrown with the parser position.
            stockTakeDate = dateFormat.parse(dateString);

        }catch(ParseException ex){
            throw new XmlPullParserException("StockTake Date format is invalid.", docParser, ex);
        }
        
        // "is_live" is true only for "true" in any case. A missing attribute gives false.
        return new SimpleStockTake(Long.parseLong(docParser.getAttributeValue(null, "id")), 
                stockTakeDate,
                Boolean.valueOf(docParser.getAttributeValue(null, "is_live")));
    }

}
