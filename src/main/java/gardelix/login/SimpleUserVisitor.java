/*
 * Reads a users element and passes each child to an inner parser, which builds a SimpleUser from
 * the username and pin attributes and adds it to the given StockItLoginManager, so users read
 * before a parse failure stay added.
 */
package gardelix.login;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.xml.SingleLevelParser;
import gardelix.xml.XMLObjectParser;

public class SimpleUserVisitor implements XMLObjectParser {
    private final StockItLoginManager manager;
    private SingleLevelParser parser;
    public SimpleUserVisitor(StockItLoginManager managerValue) {
        manager = managerValue;
        parser = new SingleLevelParser() {
            // An absent attribute gives null, and such a user is still added.
            protected void parseSingleLevelObject(KXmlParser docParser)
                    throws IOException, XmlPullParserException {
                manager.addUser(new SimpleUser(
                                docParser.getAttributeValue(null, "username"),
                                docParser.getAttributeValue(null, "pin")));
            }
            public String getTagName() {
                return "user";
            }
        };
    }
    public String getTagName() {
        return "users";
    }
    public void parseFromXML(KXmlParser docParser) throws XmlPullParserException, IOException {
        // If the parser is still at the document start, it steps to the root tag so that require
        // can check it is users.
        if (docParser.getEventType() == KXmlParser.START_DOCUMENT) {
            docParser.nextTag();
        }
        docParser.require(KXmlParser.START_TAG, null, getTagName());
        // move to first user
        docParser.nextTag();
        // The loop ends at the first end tag after a child, and require then checks that it closes
        // users.
        while (docParser.getEventType() != KXmlParser.END_TAG) {
            parser.parseFromXML(docParser);
            docParser.nextTag();
        }

        docParser.require(KXmlParser.END_TAG, null, getTagName());
    }
}
