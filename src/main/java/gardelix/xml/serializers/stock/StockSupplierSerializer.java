/*
 * Writes one StockSupplierI as an empty supplier element with its numeric id and label. The
 * register serializer uses it for each supplier in the register.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockSupplierI;
import gardelix.xml.XMLObjectSerializer;

public class StockSupplierSerializer implements XMLObjectSerializer
{
	public static final String TAG_NAME = "supplier";
	public static final String LABEL = "label";

	public void serializeToXML(KXmlSerializer serializer, Object toSerialize) throws IOException, XmlPullParserException
	{
		StockSupplierI supplier = (StockSupplierI)toSerialize;
		
		serializer.startTag(null, TAG_NAME);
		serializer.attribute(null, ID, supplier.intID() +"");
		serializer.attribute(null, LABEL, supplier.getLabel());
		serializer.endTag(null, TAG_NAME);
	}
	
	/**
	 * Reports StockSupplierI as the handled type; nothing in serializeToXML reads it.
	 */
	public Class getSerializingClass()
	{
		return StockSupplierI.class;
	}
}
