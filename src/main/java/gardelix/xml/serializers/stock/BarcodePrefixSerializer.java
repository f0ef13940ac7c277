/*
 * Writes one barcode prefix String as an empty barcode_delimiter element whose prefix attribute
 * holds the string.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.xml.XMLObjectSerializer;

public class BarcodePrefixSerializer implements XMLObjectSerializer
{
	
	public static final String TAG_NAME = "barcode_delimiter";
	public static final String PREFIX = "prefix";
	
	public void serializeToXML(KXmlSerializer serializer, Object toSerialize)
			throws IOException, XmlPullParserException
	{
		// The object must be a String; any other type fails with a ClassCastException.
		String prefix = (String)toSerialize;
		serializer.startTag(null, TAG_NAME);
		serializer.attribute(null, PREFIX, prefix);
		serializer.endTag(null, TAG_NAME);
	}

}
