package gardelix.asyncstock.visitor;

import java.io.IOException;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.asyncstock.AsyncStockObjectRegister;
import gardelix.xml.XMLObjectParser;

/**
 * StockParser is an abstract implementation of an XMLObjectParser, which is able to load parsed objects into an AsyncStockObjectRegister
 * When the parser parsers XML it parses it into one or many StockObjects (implementations of AsyncStockObject) which are then loaded 
 * into an AsyncStockObjectRegister
 * 
 * The need for the AsyncStockObjectRegister to maintain all the parsers is that the AsyncRegisteredStockObjects must be matched together,
 * even as they are being parsed.
 * 
 */
public abstract class StockParser implements XMLObjectParser
{
    /**
     * Shared by every parser built with the same register. This lets later elements resolve ids of
     * objects parsed earlier.
     */
    private AsyncStockObjectRegister register;

    /**
     * Construct a StockParser with an AsyncStockObjectRegister, this register is what all the sub classes are provided with to load their
     * stock objects that they have parsed into. For matching to be done the register passed to this constructor should be empty before the
     * stock system parsers have started parsing the xml data.
     * 
     * @param registerValue AsyncStockObjectRegister to load StockObjects into, should be empty at the start of the parsing.
     */
    public StockParser(AsyncStockObjectRegister registerValue)
    {
        super();
        register = registerValue;
    }

    /**
     * Get the AsyncStockObjectRegister that this StockParser uses to register StockObjects that are loaded from parsing.
     * @return the register parsed objects are loaded into
     */
    protected AsyncStockObjectRegister getRegister() {
        // Subclasses add their parsed objects here and look up objects parsed earlier.
        return register;
    }

    public abstract String getTagName();

    /**
     * Implementations start on their own start tag and must finish on their own matching end tag.
     */
    public abstract void parseFromXML(KXmlParser docParser) throws XmlPullParserException, IOException;
}
