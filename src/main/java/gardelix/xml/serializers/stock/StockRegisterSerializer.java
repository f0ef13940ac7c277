/*
 * Writes a whole StockObjectRegister as a stock_data element containing, in a fixed order, the
 * register's areas, suppliers, top-level groups, stock takes, invoices and barcode prefixes. Each
 * list is written by the serializer stored under its key in a map. The constructor fills that map
 * with defaults, and setSerializer can replace them. A list whose key maps to no serializer is
 * skipped silently, which drops that whole section from the output.
 */
package gardelix.xml.serializers.stock;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.xml.XMLObjectSerializer;

public class StockRegisterSerializer implements XMLObjectSerializer
{
	private static final String ROOT = "stock_data";

	public static final String AREA = "area";
	public static final String SUPPLIER = "supplier";
	public static final String GROUP = "group";
	public static final String INVOICE = "invoice";
	public static final String STOCKTAKE = "take";
	public static final String BARCODE_PREFIX = "bc_pref";
	
	/**
	 * Keys are the constants above, not element names; each object's element name comes from its
	 * own serializer. For example, the key "bc_pref" writes barcode_delimiter elements.
	 */
	private Map serializerMap = new HashMap();
	
	public StockRegisterSerializer()
	{
		this.setSerializer(AREA, new StockAreaSerializer());
		this.setSerializer(SUPPLIER, new StockSupplierSerializer());
		this.setSerializer(GROUP, new StockGroupSerializer());
		this.setSerializer(STOCKTAKE, new StockTakeSerializer());
		this.setSerializer(INVOICE, new StockInvoiceSerializer());
		this.setSerializer(BARCODE_PREFIX, new BarcodePrefixSerializer());
	}
	
	/**
	 * Registering under an existing key replaces the previous serializer, and registering null
	 * disables that section.
	 */
	public void setSerializer(String tagName, XMLObjectSerializer serializer)
	{
		this.serializerMap.put(tagName, serializer);
	}

	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws XmlPullParserException, IOException
	{
		// Anything other than a StockObjectRegister, including null, is rejected before any tag is
		// written, so a bad argument leaves the document untouched.
		if(objectToSerialise == null || !(objectToSerialise instanceof StockObjectRegister))
			throw new IllegalArgumentException("Node passed must be a StockObjectRegister.");
		
		StockObjectRegister register = (StockObjectRegister)objectToSerialise;
		docSerializer.startTag(null, ROOT);
		this.serializeData(register, docSerializer);
		docSerializer.endTag(null, ROOT);
	}
	
	/**
	 * The order of these calls fixes the order of sections inside stock_data. Subclasses can
	 * override this method to add, drop or reorder sections.
	 */
	protected void serializeData(StockObjectRegister register, KXmlSerializer docSerializer) throws IOException, XmlPullParserException
	{
		this.serializeList(AREA, register.getStockAreas(), docSerializer);
		this.serializeList(SUPPLIER, register.getSuppliers(), docSerializer);
		this.serializeList(GROUP, register.getTopLevelStockGroups(), docSerializer);
		this.serializeList(STOCKTAKE, register.getStockTakes(), docSerializer);
		this.serializeList(INVOICE, register.getInvoices(), docSerializer);
		this.serializeList(BARCODE_PREFIX, register.getBarcodePrefixes(), docSerializer);
	}
	
	protected void serializeList(String name, List objectList, KXmlSerializer docSerializer) throws XmlPullParserException, IOException
	{
		XMLObjectSerializer serializer = (XMLObjectSerializer)this.serializerMap.get(name);
		
		// The list is only read when a serializer exists, so a null list is tolerated for a key
		// with no serializer.
		if(serializer != null)
		{
			Iterator iterator = objectList.iterator();
			while(iterator.hasNext())
				serializer.serializeToXML(docSerializer, iterator.next());
		}
	}

}
