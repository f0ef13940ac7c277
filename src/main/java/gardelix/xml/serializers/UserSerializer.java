/*
 * Writes a List of UserI objects as a users element holding one user element per list entry. Each
 * user element carries a username attribute and, when one is set, a pin attribute.
 */
package gardelix.xml.serializers;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.UserI;
import gardelix.xml.XMLObjectSerializer;

public class UserSerializer implements XMLObjectSerializer
{
	private static final String ROOT_TAG = "users";
	private static final String USER_TAG = "user";
	
	/**
	 * The nested serializer writes only attributes, so the caller must open the user tag before
	 * calling it. It is a public, non-final field and can be replaced to change the per-user
	 * attributes.
	 */
	public XMLObjectSerializer serializer = new XMLObjectSerializer(){
		public void serializeToXML(KXmlSerializer serializer, Object toSerialize) throws IOException, XmlPullParserException
		{
			serializer.attribute(null, "username", ((UserI)toSerialize).getName());
			
			String pin = ((UserI)toSerialize).getPin();
			// A null PIN is left out entirely rather than written as an empty attribute.
			if(pin != null) 
				serializer.attribute(null, "pin", pin);
		}
	};
	

	public void serializeToXML(KXmlSerializer docSerializer, Object objectToSerialise) throws IOException, XmlPullParserException
	{
		docSerializer.startTag(null, ROOT_TAG);
		
		Iterator users = ((List)objectToSerialise).iterator();
		while(users.hasNext())
		{
			docSerializer.startTag(null, USER_TAG);
			this.serializer.serializeToXML(docSerializer, users.next());
			docSerializer.endTag(null, USER_TAG);
		}
		
		docSerializer.endTag(null, ROOT_TAG);
	}
}
