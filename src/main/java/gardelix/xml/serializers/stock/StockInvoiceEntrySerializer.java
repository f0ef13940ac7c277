/*
 * Writes one StockInvoiceEntryI as an empty entry element with its id, the id of its stock item,
 * and the received quantity formatted by a NumberFormat chosen at construction.
 * StockInvoiceSerializer writes one of these for each invoice entry.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockInvoiceEntryI;
import gardelix.xml.XMLObjectSerializer;

public class StockInvoiceEntrySerializer implements XMLObjectSerializer
{
	public static final String TAG_NAME = "entry";
	public static final String ITEM = "item";
	public static final String NUM_RECEIVED = "num_received";
	
	/**
	 * Never null after construction, because the constructors fall back to a default pattern.
	 */
	private NumberFormat qtyFormat;

	public StockInvoiceEntrySerializer()
	{
		this(null);
	}
	
	/**
	 * Create an invoice entry serializer that will format the invoice quantity
	 * using the specified format.
	 * 
	 * @param quantityFormat
	 *            The format to use to output the received quantity.
	 */
	public StockInvoiceEntrySerializer(NumberFormat quantityFormat)
	{
		qtyFormat = quantityFormat;
		if (qtyFormat == null)
		{
			// The default pattern keeps at least one and at most five decimal places, so 3 gives
			// "3.0" and 2.123456 gives "2.12346". The decimal separator follows the default
			// locale's symbols.
			qtyFormat = new DecimalFormat("#0.0####");
		}
	}

	public void serializeToXML(KXmlSerializer docSerializer, Object toSerialize)
			throws IOException, XmlPullParserException
	{
		StockInvoiceEntryI entry = (StockInvoiceEntryI) toSerialize;

		docSerializer.startTag(null, TAG_NAME);
		docSerializer.attribute(null, ID, entry.intID() + "");
		// The entry must have a stock item; only that item's id is written.
		docSerializer.attribute(null, ITEM, entry.getStockItem().intID() + "");
		docSerializer.attribute(null, NUM_RECEIVED, qtyFormat.format(entry.getNumReceived()));
		docSerializer.endTag(null, TAG_NAME);
	}
}
