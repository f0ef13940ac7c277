package gardelix.asyncstock;

import java.util.List;

import gardelix.database.interfaces.stock.StockObjectRegisterVendor;
import gardelix.database.interfaces.stock.StockTakeI;
import gardelix.xml.serializers.stock.StockTakeSerializer;

/**
 * Serializer class for StockTake objects. Uses the same methods of serialization
 * as the superclass StockTakeSerializer, except using getCheckedStockTakeEntries,
 * rather than getStockTakeEntries.
 */
class CheckedStockTakeSerializer extends StockTakeSerializer 
{
    @Override
    protected List getEntries(StockTakeI stocktake) 
    {
        // Both casts assume the vended register is an AsyncStockObjectRegister and the stock take
        // is a SimpleStockTake. Any other type throws a ClassCastException.
        return ((AsyncStockObjectRegister) StockObjectRegisterVendor.getStockObjectRegister()).getCheckedStockTakeEntries((SimpleStockTake) stocktake);
    }
}
