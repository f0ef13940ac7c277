/*
 * Writes one StockItemI as an item element with its id, its label and, when the item has a display
 * measure unit, that unit's name. It then nests one barcode element for each of the item's
 * barcodes. StockGroupSerializer uses it to write each item inside a group.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;
import java.util.Iterator;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockItemI;
import gardelix.xml.XMLObjectSerializer;

public class StockItemSerializer implements XMLObjectSerializer
{
	public static final String LABEL = "label";
	public static final String DISPLAY_UNIT = "display_unit";
	public static final String TAG_NAME = "item";
	
	private StockBarcodeSerializer barcodeSerializer = new StockBarcodeSerializer();
	
	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws XmlPullParserException, IOException
	{
		docSerializer.startTag(null, TAG_NAME);
		
		// Namespace not yet used, null is passed.
		StockItemI item = (StockItemI)objectToSerialise;
		docSerializer.attribute(null, ID, (item.intID() + ""));
		docSerializer.attribute(null, LABEL, item.getLabel());
		
		
		// Items without a display unit get no display_unit attribute. This check also keeps
		// getDisplayMeasureUnitName from ever seeing a missing unit.
		if(item.getDisplayMeasureUnit() != null)
			docSerializer.attribute(null, DISPLAY_UNIT, getDisplayMeasureUnitName(item));
		
		// Barcodes follow the attributes because attributes can only be added immediately after
		// startTag.
		Iterator iter = item.getStockBarcodes().iterator();
		while(iter.hasNext())
			this.barcodeSerializer.serializeToXML(docSerializer, iter.next());
		
		docSerializer.endTag(null, TAG_NAME);
	}
	
	/**
	 * Subclasses can override this to write a different name for the unit; it is only called when
	 * the unit is not null.
	 */
	protected String getDisplayMeasureUnitName(StockItemI item)
	{
		return item.getDisplayMeasureUnit().getName();
	}
}
