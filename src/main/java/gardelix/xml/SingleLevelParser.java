package gardelix.xml;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base for objects held in a single element: it checks the start tag, lets the subclass read it,
 * then requires the matching end tag.
 */
public abstract class SingleLevelParser implements XMLObjectParser
{
	
	/**
	 * (non-Javadoc) This implementation implements XMLObjectParser in order to 
	 * provide support for objects that only occupy a single tag. 
	 * 
	 * A typical example:
	 * <code>
	 * <setting>
	 * 	  <attribute attrName="on" ></attribute>
	 * </setting>
	 * </code>
	 * 
	 * In this case, the 'attribute' tag would have the 'attrName' attributes set to 'on'
	 * 
	 */
	public void parseFromXML(KXmlParser docParser)
			throws XmlPullParserException, IOException
	{
		docParser.require(XmlPullParser.START_TAG, null, getTagName());
		parseSingleLevelObject(docParser);
		// The subclass must leave the parser on the start tag. nextTag has to land on this
		// element's end tag, so a child element makes require throw.
		docParser.nextTag();
		docParser.require(XmlPullParser.END_TAG, null, getTagName());
	}

	abstract protected void parseSingleLevelObject(KXmlParser docParser)
			throws IOException, XmlPullParserException;
	
	public abstract String getTagName();
	
}
