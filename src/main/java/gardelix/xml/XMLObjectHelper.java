package gardelix.xml;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XMLObjectHelper
{
	/**
	 * Static helpers only; the class cannot be instantiated.
	 */
	private XMLObjectHelper()
	{
	}

	/**
	 * Create a KXmlParser. This will create the parser, as well as open the
	 * document stream.
	 * 
	 * @param in
	 *            An InputStream from which we will be parsing the XML
	 *            description.
	 * @return The KXmlParser that will now be ready to parse the XML document
	 *         stream passed.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static KXmlParser openDocumentForParsing(InputStream in) throws XmlPullParserException,
			IOException
	{
		KXmlParser docParser = new KXmlParser();
		// InputStreamReader without a charset decodes with the platform default encoding, not with
		// any encoding the XML declares.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));

		docParser.setInput(reader);
		// Make sure the parser is positioned at the start of the document.
		docParser.require(XmlPullParser.START_DOCUMENT, null, null);

		return docParser;
	}

	/**
	 * Open a document for serialising. This will open a document to be used to
	 * serialise objects to an output stream.
	 * 
	 * @param out
	 *            The OutputStream to be used to output the serialised objects.
	 * @return A serialiser ready to write objects to the specified stream.
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static KXmlSerializer openDocumentForSerializing(OutputStream out)
			throws XmlPullParserException, IOException
	{
		KXmlSerializer docSerializer = new KXmlSerializer();
		// Nothing is flushed here, so callers must flush or end the document before the stream
		// holds the output.
		PrintWriter writer = new PrintWriter(out);
		docSerializer.setOutput(writer);
		// With null encoding and standalone, the declaration is written without either attribute.
		docSerializer.startDocument(null, null);
		return docSerializer;
	}

}
