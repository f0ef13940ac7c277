/*
 * Writes one StockTakeEntryI as an empty entry element holding its id, the ids of its stock item
 * and stock area, the actual quantity scaled by the item's display unit when one was recorded, and
 * the expected quantity as text. StockTakeSerializer writes one such element for each entry of a
 * stock take.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.SimpleQuantity;
import gardelix.database.interfaces.stock.StockTakeEntryI;
import gardelix.xml.XMLObjectSerializer;

public class StockTakeEntrySerializer implements XMLObjectSerializer
{
	public static final String TAG_NAME = "entry";
	public static final String ITEM = "item";
	public static final String AREA = "area";
	public static final String ACTUAL_QUANTITY = "actual_qty";
	public static final String EXPECTED_QUANTITY = "expected_qty";

	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws XmlPullParserException, IOException
	{
		StockTakeEntryI entry = (StockTakeEntryI) objectToSerialise;

		docSerializer.startTag(null, TAG_NAME);
		docSerializer.attribute(null, ID, entry.intID() + "");
		docSerializer.attribute(null, ITEM, entry.getStockItem().intID() + "");
		docSerializer.attribute(null, AREA, entry.getStockArea().intID() + "");
		
		// When no actual quantity was recorded, the actual_qty attribute is left out.
		if(entry.getActualQuantity() != null)
		{
			// The actual quantity is multiplied by the display unit's value, so 2.5 at a unit
			// value of 12 is written as "30.0". This requires the item to have a display unit and
			// the quantity to be a SimpleQuantity.
			double quantityInBase =
				((SimpleQuantity) entry.getActualQuantity()).doubleValue() *
				entry.getStockItem().getDisplayMeasureUnit().getValue();
		
	
			// Save the value scaled by the display measure unit.
			docSerializer.attribute(null, ACTUAL_QUANTITY, String.valueOf(quantityInBase));
		}
		
		// The expected quantity is written as its own amount string, with no scaling applied here.
		docSerializer.attribute(null, EXPECTED_QUANTITY, entry.getExpectedQuantity().getAmountString());
		docSerializer.endTag(null, TAG_NAME);
	}

}
