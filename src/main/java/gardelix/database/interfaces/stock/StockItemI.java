package gardelix.database.interfaces.stock;

import java.util.List;

/**
 * Interface defining the capabilities of an implementation specific StockItem.
 */
public interface StockItemI extends StockI {

    public String getLabel();
    /**
     * The unit this item's quantities are shown in; the setter below can replace it.
     */
    public MeasureUnitI getDisplayMeasureUnit();
    public void setDisplayMeasureUnit(MeasureUnitI mu);
    public List getStockBarcodes();
}
