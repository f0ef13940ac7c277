/*
 * Writes one StockInvoiceI as an invoice element whose attributes hold its id, type, number, and
 * the ids of its stock area and supplier. One nested entry element follows for each invoice entry.
 * The register serializer calls it for each invoice in the register.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;
import java.util.Iterator;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockInvoiceI;
import gardelix.xml.XMLObjectSerializer;

public class StockInvoiceSerializer implements XMLObjectSerializer
{
	public static final String TYPE = "type";
	public static final String NUMBER = "number";
	public static final String AREA = "area";
	public static final String SUPPLIER = "supplier";
	public static final String TAG_NAME = "invoice";
	
	/**
	 * Built with the default quantity format, so received quantities are written with one to five
	 * decimal places.
	 */
	private StockInvoiceEntrySerializer entrySerializer = new StockInvoiceEntrySerializer();
	
	
	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws XmlPullParserException, IOException
	{
		docSerializer.startTag(null, TAG_NAME);
		
		// Namespace not yet used, null is passed.
		StockInvoiceI invoice = (StockInvoiceI)objectToSerialise;
		docSerializer.attribute(null, ID, (invoice.intID() + ""));
		docSerializer.attribute(null, TYPE, (invoice.getInvoiceType() + ""));
		docSerializer.attribute(null, NUMBER, (invoice.getInvoiceNumber() + ""));
		// The area and supplier are written as ids only, so both must be set or the intID call
		// fails.
		docSerializer.attribute(null, AREA, (invoice.getStockArea().intID() + ""));
		docSerializer.attribute(null, SUPPLIER, (invoice.getSupplier().intID() + ""));
		
		// Entries are written after all attributes because an XML pull serializer only accepts
		// attributes directly after startTag, before any child content.
		Iterator iterator = invoice.getEntries().iterator();
		while (iterator.hasNext())
		{
			this.entrySerializer.serializeToXML(docSerializer, iterator.next());
		}
		
		docSerializer.endTag(null, TAG_NAME);
	}

}
