package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleQuantity;
import gardelix.asyncstock.SimpleStockTake;
import gardelix.asyncstock.SimpleStockTakeEntry;

/**
 * Parses an "entry" element of a stock take. It links the entry to an area and an item that are
 * already in the register.
 */
final class StockTakeEntryVisitor implements StockTakeChildVisitor
{

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "entry";
    }

    /* (non-Javadoc)
     * @see gardelix.asyncstock.visitor.StockTakeChildVisitor#visit(gardelix.asyncstock.SimpleStockTake, gardelix.asyncstock.AsyncStockObjectRegister, org.kxml2.io.KXmlParser)
     */
    public void visit(
            SimpleStockTake take,
            AsyncStockObjectRegister register,
            KXmlParser docParser)
    throws XmlPullParserException, IOException
    {
        docParser.require(XmlPullParser.START_TAG, null, this.getTagName());
        // Attributes can only be read while the parser is on the start tag, so all of them are
        // read before nextTag.
        SimpleStockTakeEntry entry = parseFromXML(docParser);
        
        //setup actual quantity
        String actual = docParser.getAttributeValue(null,"actual_qty");
        // A missing "actual_qty" leaves the actual quantity null rather than zero.
        if (actual != null)
        {
            entry.setActualQuantity(SimpleQuantity.parseQuantity(actual));
        }else{
            entry.setActualQuantity(null);
        }
        
        //setup stock area
        entry.setStockArea(register.getStockArea(Long.parseLong(docParser.getAttributeValue(null, "area"))));
        // An area id not in the register leaves the area null. That stops the parse with both ids
        // in the message.
        if (entry.getStockArea() == null){ throw new XmlPullParserException("Area is not known, item id:" + docParser.getAttributeValue(null, "item") + ", area id:" + docParser.getAttributeValue(null, "area")); }
        //setup the stock item
        entry.setStockItem(register.getStockItem(Long.parseLong(docParser.getAttributeValue(null, "item"))));
        // The item must also be registered already, which means its group must appear earlier in
        // the document.
        if (entry.getStockItem() == null){ throw new XmlPullParserException("Item is not known, item id:" + docParser.getAttributeValue(null, "item")); }
        
        // Boolean.valueOf gives true only for "true" in any case. A missing attribute or any other
        // value gives false.
        entry.setChecked(Boolean.valueOf(docParser.getAttributeValue(null, "is_checked")));
        docParser.nextTag();
        docParser.require(XmlPullParser.END_TAG, null, this.getTagName());
        // The entry is added to the take only after its end tag is confirmed.
        take.addStockTakeEntry(entry);
    }

    /**
     * Parse the opening tag of the given stock take entry
     * @param parser
     * @return the SimpleStockTakeEntry object, with only the expected qty set and its id. The other data has to be setup after.
     * @throws XmlPullParserException
     */
    public SimpleStockTakeEntry parseFromXML(KXmlParser parser) throws XmlPullParserException
    {
        // Only the id and expected quantity are set here. The area, item, actual quantity and
        // checked flag are set by visit.
        return new SimpleStockTakeEntry(
                Long.parseLong(parser.getAttributeValue(null, "id")), 
                SimpleQuantity.parseQuantity(parser.getAttributeValue(null, "expected_qty")));
    }

}
