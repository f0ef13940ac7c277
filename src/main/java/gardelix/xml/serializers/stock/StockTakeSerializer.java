/*
 * Writes one StockTakeI as a stocktake element with its id, formatted date and live flag, followed
 * by one entry element for each stock-take entry. The date format and the entry serializer can be
 * passed in. The shorter constructors pass null for these, which selects a default for each.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockTakeI;
import gardelix.xml.XMLObjectSerializer;

public class StockTakeSerializer implements XMLObjectSerializer
{

	private static final String STOCKTAKE = "stocktake";
	public static final String DATE = "date";
	public static final String LIVENESS = "is_live";

	private StockTakeEntrySerializer entrySerializer;
	private DateFormat dateFormat;

	public StockTakeSerializer()
	{
		this(null, null);
	}
	
	public StockTakeSerializer(DateFormat dateFormatToUse)
	{
		this(dateFormatToUse, null);
	}

	public StockTakeSerializer(DateFormat dateFormatToUse,
			StockTakeEntrySerializer entrySerializerToUse)
	{
		this.dateFormat = dateFormatToUse;
		if (dateFormatToUse == null)
		{
			// The default writes the day, month and four-digit year separated by slashes, then
			// 24-hour hours and minutes, with no seconds or time zone.
			this.dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		}

		this.entrySerializer = entrySerializerToUse;
		if (entrySerializer == null)
		{
			this.entrySerializer = new StockTakeEntrySerializer();
		}
	}

	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws XmlPullParserException, IOException
	{
		docSerializer.startTag(null, STOCKTAKE);

		StockTakeI take = (StockTakeI) objectToSerialise;
		Date date = take.getDate();

		docSerializer.attribute(null, ID, take.intID() + "");
		// The take must have a date, since the format is applied to it directly.
		docSerializer.attribute(null, DATE, dateFormat.format(date));
		// The live flag is written as "true" or "false" through string concatenation.
		docSerializer.attribute(null, LIVENESS, "" + take.isLive());

		Iterator entries = this.getEntries(take).iterator();
		while(entries.hasNext())
			entrySerializer.serializeToXML(docSerializer, entries.next());
		
		docSerializer.endTag(null, STOCKTAKE);
	}
	
	/**
	 * Subclasses can override this to write a filtered or reordered set of entries instead of all
	 * of them.
	 */
	protected List getEntries(StockTakeI stocktake)
	{
		return stocktake.getStockTakeEntries();
	}

}
