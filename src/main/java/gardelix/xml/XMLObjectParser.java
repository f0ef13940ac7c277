package gardelix.xml;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Objects that read themselves from a pull parser. The inherited getTagName names the element they
 * expect.
 */
public interface XMLObjectParser extends XMLTaggedElement
{
	/**
	 * Parse from xml
	 * @param docParser A KXmlParser that will be used to parse the XML. This XML parser will
	 * be responsible for supplying the next events to parse.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void parseFromXML(KXmlParser docParser) throws XmlPullParserException, IOException;
}
