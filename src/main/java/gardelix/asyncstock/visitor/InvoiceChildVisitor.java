package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.asyncstock.SimpleStockInvoice;
import gardelix.xml.XMLTaggedElement;

/**
 * Handles one child element of an invoice. Implementations start on the child's start tag and must
 * leave the parser on its end tag.
 */
public interface InvoiceChildVisitor extends XMLTaggedElement
{
    /**
     * Visits a sub tag of the invoice tag.
     * @param invoice
     * @param register
     * @param docParser
     */
    void visit(
            SimpleStockInvoice invoice,
            AsyncStockObjectRegister register,
            KXmlParser docParser) throws IOException,
            XmlPullParserException;

}
