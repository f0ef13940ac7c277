/*
 * Contract for handlers of elements nested in a stocktake; StockTakeParser finds one by getTagName
 * and, after visit returns, moves the parser on with nextTag.
 */
package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockTake;
import gardelix.xml.XMLTaggedElement;

interface StockTakeChildVisitor extends XMLTaggedElement
{

    void visit(SimpleStockTake take, AsyncStockObjectRegister register, KXmlParser docParser) throws IOException, XmlPullParserException;

}
