/*
 * Writes one StockAreaI as an empty area element carrying its numeric id and label as attributes.
 * StockRegisterSerializer uses it for each entry in a register's area list.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockAreaI;
import gardelix.xml.XMLObjectSerializer;

public class StockAreaSerializer implements XMLObjectSerializer
{
	public static final String TAG_NAME = "area";
	public static final String LABEL = "label";

	public void serializeToXML(KXmlSerializer serializer, Object toSerialize)
			throws IOException, XmlPullParserException
	{
		serializer.startTag(null, TAG_NAME);
		// The int id becomes text by concatenating it with an empty string, so 7 is written as
		// "7".
		serializer.attribute(null, ID, ((StockAreaI)toSerialize).intID() + "");
		serializer.attribute(null, LABEL, ((StockAreaI)toSerialize).getLabel());
		serializer.endTag(null, TAG_NAME);
	}

}
