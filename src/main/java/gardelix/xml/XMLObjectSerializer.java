package gardelix.xml;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes an object as XML. Implementations cast the Object argument, so passing the wrong type
 * throws ClassCastException.
 */
public interface XMLObjectSerializer
{
	/**
	 * Shared attribute name for an object's integer id.
	 */
	String ID = "id";
	
	/**
	 * Serialise the object passed to the KXmlSerializer passed.
	 * 
	 * @param docSerializer The KXmlSerializer to use to serialise the Object passed.
	 * @param objectToSerialise The Object to use to create the XML data.
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws IOException, XmlPullParserException;
}
