package gardelix.asyncstock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.xml.XMLObjectSerializer;

/**
 * XMLObjectSerializer that writes a request value as XML.
 * StockData tags are output to wrap the XML data.
 */
class AsyncStockRequestUploader implements XMLObjectSerializer 
{
    private static final String TAG_NAME ="request";
    private static final String REQUEST_VALUE ="value";
    
    public void serializeToXML(KXmlSerializer serializer, Object objToSerialize) throws IOException, XmlPullParserException
    {
        // The stock_data element wraps the request element, so the end tags below must close in
        // the reverse order of these start tags.
        serializer.startTag(null,"stock_data");
        serializer.startTag(null,TAG_NAME);
        // The value is written with toString(), so a null objToSerialize throws a
        // NullPointerException before the request tag is closed.
        serializer.attribute(null,REQUEST_VALUE,objToSerialize.toString());
        serializer.endTag(null,TAG_NAME);
        serializer.endTag(null,"stock_data");
    }
}
