/*
 * Writes one StockBarcodeI as a barcode element with its code and, when the barcode is linked to a
 * stock item, that item's id. StockItemSerializer nests one such element per barcode inside each
 * item.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockBarcodeI;
import gardelix.xml.XMLObjectSerializer;

public class StockBarcodeSerializer implements XMLObjectSerializer
{
	public static final String TAG_NAME = "barcode";
	public static final String BARCODE = "code";
	public static final String ITEM = "item";

	/**
	 * Reports StockBarcodeI as the handled type; serializeToXML itself does not consult it.
	 */
	public Class getSerializingClass()
	{
		return StockBarcodeI.class;
	}
	
	public void serializeToXML(KXmlSerializer serializer, Object toSerialize) throws IOException, XmlPullParserException
	{
		StockBarcodeI barcode = (StockBarcodeI)toSerialize;
		
		serializer.startTag(null, TAG_NAME);
		serializer.attribute(null, BARCODE, barcode.getBarcode());
		// A barcode with no stock item gets no item attribute.
		if(barcode.getStockItem() != null)
			serializer.attribute(null, ITEM, barcode.getStockItem().intID() + "");
		
		serializer.endTag(null, TAG_NAME);
	}
}
