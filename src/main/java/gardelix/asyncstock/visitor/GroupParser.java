package gardelix.asyncstock.visitor;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockGroup;

/**
 * Parses "group" elements, recursing into nested groups and passing other children to
 * GroupChildVisitors.
 */
public final class GroupParser extends StockParser
{
    /**
     * Maps tag names to GroupChildVisitors. "group" itself is handled directly in parseGroup, not
     * through this map.
     */
    private Map visitorMap;

    /**
     * Constructor with the given AsyncStockObjectRegister
     * @param register AsyncStockObjectRegister object
     */
    public GroupParser(AsyncStockObjectRegister register)
    {
        super(register);
        visitorMap = new HashMap();

        loadMap(new ItemVisitor());
    }

    /**
     * Load the visitor into the hashmap
     * @param visitor
     */
    private void loadMap(GroupChildVisitor visitor)
    {
        visitorMap.put(visitor.getTagName(),  visitor);
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLTaggedElement#getTagName()
     */
    public String getTagName()
    {
        return "group";
    }

    /* (non-Javadoc)
     * @see gardelix.xml.XMLObjectParser#parseFromXML(org.kxml2.io.KXmlParser)
     */
    public void parseFromXML(KXmlParser docParser) throws XmlPullParserException, IOException
    {
        // A group met at the top level has no parent.
        parseGroup(null, docParser);
    }

    /**
     * Parse a group from the XML document.
     * @param parentGroup the Parent group to set the loaded group object as. null if no parent.
     * @param docParser the parser that is at the group tag
     * @throws XmlPullParserException if xml could not be read
     * @throws IOException if xml could not be read
     */
    public void parseGroup(SimpleStockGroup parentGroup, KXmlParser docParser) throws XmlPullParserException, IOException
    {
        docParser.require(XmlPullParser.START_TAG, null, getTagName());

        SimpleStockGroup newGroup = new SimpleStockGroup(Long.parseLong(docParser.getAttributeValue(null, "id")), docParser.getAttributeValue(null, "label"));
        // A nested group is linked to its parent in both directions before its own children are
        // parsed.
        if (parentGroup != null)
        {
            newGroup.setParentGroup(parentGroup);
            parentGroup.addSubGroup(newGroup);
        }

        docParser.nextTag();
        while(docParser.getEventType() != XmlPullParser.END_TAG)
        {
            String tagName = docParser.getName();
            // The recursive call returns positioned on the nested group's end tag, so the nextTag
            // below moves on to the next sibling.
            if (tagName.equals("group"))
            {
                //we have encountered another group, parse it, then pass back to this point again
                this.parseGroup(newGroup, docParser);
            }else{
                //we dont have another group, lets get a visitor from the map and get visting the nodes in the docparser
                GroupChildVisitor visitor = (GroupChildVisitor) visitorMap.get(tagName);
                if (visitor == null)
                {
                    throw new XmlPullParserException(tagName + " Tag is unknown in Stock Group Parser");
                }else{
                    visitor.visit(newGroup, getRegister(), docParser);
                }
            }
            docParser.nextTag();
        }
        docParser.require(XmlPullParser.END_TAG, null, getTagName());
        // The group is registered only after all its children are parsed. A nested group therefore
        // reaches the register before its parent, and a group whose parsing throws is never
        // registered.
        getRegister().addStockObject(newGroup);
    }

}
