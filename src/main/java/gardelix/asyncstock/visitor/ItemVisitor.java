package gardelix.asyncstock.visitor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ordermate.database.config.MeasureUnitHelper;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockGroup;
import gardelix.asyncstock.SimpleStockItem;
import gardelix.database.interfaces.stock.MeasureUnitI;

/**
 * Parses an "item" element inside a group. Its child elements are passed to ItemChildVisitors
 * looked up by tag name.
 */
public final class ItemVisitor extends GroupChildVisitor
{

    /**
     * Map of visitors and their tags: XMLTaggedElement
     */
    private Map visitorMap;

    /**
     * Instantiate ItemVisitor with its child visitors loaded.
     * 
     */
    public ItemVisitor()
    {
        super();
        // Maps tag names to ItemChildVisitors. Only "barcode" is loaded.
        visitorMap = new HashMap();

        loadMap(new BarcodeVisitor());
    }

    /**
     * Puts the given visitor into the object map for retrieval later by
     * its tag name
     * 
     * @param visitor
     *            the visitor to load into the map
     */
    private void loadMap(ItemChildVisitor visitor)
    {
        visitorMap.put(visitor.getTagName(), visitor);
    }

    /*
     * (non-Javadoc)
     * 
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "item";
    }

    /*
     * (non-Javadoc)
     * 
     * @see gardelix.asyncstock.visitor.GroupChildVisitor#visit(gardelix.asyncstock.SimpleStockGroup, gardelix.asyncstock.AsyncStockObjectRegister, org.kxml2.io.KXmlParser)
     */
    public void visit(
            SimpleStockGroup parentGroup,
            AsyncStockObjectRegister register,
            KXmlParser docParser) throws IOException, XmlPullParserException
    {
        docParser.require(XmlPullParser.START_TAG, null, getTagName());
        // The item is built from the start tag's attributes before nextTag moves off them.
        SimpleStockItem item = parseItem(docParser);
        // The item joins the group before its children are parsed. If a child later fails, the
        // item stays in the group.
        parentGroup.addStockItem(item);
        docParser.nextTag();
        while (docParser.getEventType() != XmlPullParser.END_TAG)
        {
            String name = docParser.getName();
            ItemChildVisitor visitor = (ItemChildVisitor) visitorMap.get(name);
            if (visitor == null)
            {
                throw new XmlPullParserException(name
                        + " tag is not known in item visitor.");
            }else{
                visitor.visit(item, register, docParser);
            }
            // The child visitor returns on its own end tag. This moves on to the next child or to
            // the item end tag.
            docParser.nextTag();
        }
        docParser.require(XmlPullParser.END_TAG, null, getTagName());
    }

    /**
     * Parse the item from the docParser.
     * @param parser the parser that is currently at the opening tag of the item
     * @return a SimpleStockItem object that has been filled with the data from the parser. Does not have any objects attached to it.
     * @throws XmlPullParserException if the text enclosed by the parser does not define a StockItem.
     */
    public SimpleStockItem parseItem(KXmlParser parser)
            throws XmlPullParserException
    {
        // The one "display_unit" attribute feeds all three MeasureUnitHelper calls.
        String measure = parser.getAttributeValue(null, "display_unit");
        MeasureUnitI unitI = MeasureUnitHelper.convertToOldSkoolMeasure(
        		MeasureUnitHelper.wrangleMeasureUnit(measure), 
        		MeasureUnitHelper.wrangleMeasureContainer(measure), 
        		MeasureUnitHelper.wrangleQtyPerUnit(measure));
        
        // The item is not added to the register here. It is only reachable through its group.
        return new SimpleStockItem(
                Long.parseLong(parser.getAttributeValue(null, "id")), 
                parser.getAttributeValue(null, "label"), 
                unitI);
    }
}
