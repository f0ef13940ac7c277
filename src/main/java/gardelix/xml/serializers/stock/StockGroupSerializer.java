package gardelix.xml.serializers.stock;

import java.io.IOException;
import java.util.Iterator;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockGroupI;
import gardelix.xml.XMLObjectSerializer;

/**
 * StockGroupSerializer to be used in the serialization of N-level StockGroup
 * definitions.
 * 
 */
public class StockGroupSerializer implements XMLObjectSerializer
{
	public static final String LABEL = "label";
	public static final String TAG = "group";
	private StockItemSerializer itemSerializer;

	public StockGroupSerializer()
	{
		 itemSerializer = createItemSerializer();
	}
	
	/**
	 * This is called from the constructor, so an override runs before the subclass's own fields
	 * are set and must not depend on them.
	 */
	protected StockItemSerializer createItemSerializer()
	{
		return new StockItemSerializer();
	}

	/**
	 * Depth-first: a group's items come before its subgroups, all inside the group element. A
	 * group reachable from its own subgroups would recurse without end.
	 */
	private void serializeGroup(StockGroupI group, KXmlSerializer docSerializer)
			throws XmlPullParserException, IOException
	{
		// Output the start of the group element.
		docSerializer.startTag(null, TAG);

		// Output the group specific data.
		docSerializer.attribute(null, ID, group.intID() + "");
		// Attributes must come before any child element, because KXmlSerializer rejects
		// attribute() once content has started.
		docSerializer.attribute(null, LABEL, group.getName());

		
		
		// If there are Stock items within the group, then output them here.
		if (group.getStockItems().size() > 0)
		{
			Iterator iterator = group.getStockItems().iterator();

			// While there are still items left in this group.
			while (iterator.hasNext())
			{
				itemSerializer.serializeToXML(docSerializer, iterator.next());
			}
		}
		
		// If there are subgroups.
		if (group.getSubGroups().size() > 0)
		{
			Iterator iterator = group.getSubGroups().iterator();

			// While there are still groups to traverse.
			while (iterator.hasNext())
			{
				// Get the subgroup & traverse.
				StockGroupI subGroup = (StockGroupI) iterator.next();
				serializeGroup(subGroup, docSerializer);
			}
		}

		docSerializer.endTag(null, TAG);
	}

	/**
	 * Takes a single StockGroupI. The register passes each top-level group separately.
	 */
	public void serializeToXML(KXmlSerializer serializer, Object toSerialize)
			throws IOException, XmlPullParserException
	{
		StockGroupI group = (StockGroupI) toSerialize;
		serializeGroup(group, serializer);
	}
}
