/*
 * Contract for handlers of elements nested in a group; GroupParser picks one by getTagName and
 * calls visit with the parser on that element's start tag.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockGroup;
import gardelix.xml.XMLTaggedElement;

abstract class GroupChildVisitor implements XMLTaggedElement
{
    public abstract void visit(SimpleStockGroup parentGroup, AsyncStockObjectRegister register, KXmlParser docParser) throws IOException, XmlPullParserException;
    public abstract String getTagName();
}
