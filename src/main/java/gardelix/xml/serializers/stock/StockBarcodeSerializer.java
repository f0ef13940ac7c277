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
	
	static Class stockBarcodeIClass;

	public Class getSerializingClass()
	{
		return stockBarcodeIClass == null ? (stockBarcodeIClass = classForName("gardelix.database.interfaces.stock.StockBarcodeI")) : stockBarcodeIClass;
	}
	
	public void serializeToXML(KXmlSerializer serializer, Object toSerialize) throws IOException, XmlPullParserException
	{
		StockBarcodeI barcode = (StockBarcodeI)toSerialize;
		
		serializer.startTag(null, TAG_NAME);
		serializer.attribute(null, BARCODE, barcode.getBarcode());
		if(barcode.getStockItem() != null)
			serializer.attribute(null, ITEM, barcode.getStockItem().intID() + "");
		
		serializer.endTag(null, TAG_NAME);
	}

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
