/*
 * Contract for handlers of elements nested in an item; ItemVisitor looks one up by getTagName,
 * calls visit on its start tag, then calls nextTag, so visit should return on the element's end
 * tag.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockItem;
import gardelix.xml.XMLTaggedElement;

public abstract class ItemChildVisitor implements XMLTaggedElement
{
    public abstract void visit(
            SimpleStockItem item,
            AsyncStockObjectRegister register,
            KXmlParser docParser) throws IOException,
            XmlPullParserException;

    public abstract String getTagName();
}
