package gardelix.asyncstock;

import java.io.IOException;

import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParserException;

import gardelix.database.interfaces.stock.StockObjectRegister;
import gardelix.xml.serializers.stock.StockRegisterSerializer;

/**
 * Provides a customised gardelix serializer which serializes stock takes
 * as checked stock takes into an XML document in GardeLix export format.
 *
 */
class AsyncStockDataUploader extends StockRegisterSerializer
{

    public AsyncStockDataUploader()
    {
        // Sets the STOCKTAKE serializer to CheckedStockTakeSerializer, so stock takes are written
        // as checked stock takes.
        setSerializer(STOCKTAKE, new CheckedStockTakeSerializer());
    }

    /**
     * Serializes the top level stock groups, stock takes and invoices of the register.
     */
    protected void serializeData(StockObjectRegister register, KXmlSerializer docSerializer)
    throws IOException, XmlPullParserException
    {
        // Output order follows call order: groups, then stock takes, then invoices.
        serializeList(GROUP, register.getTopLevelStockGroups(), docSerializer);
        serializeList(STOCKTAKE, register.getStockTakes(), docSerializer);
        serializeList(INVOICE, register.getInvoices(), docSerializer);
    }
}
