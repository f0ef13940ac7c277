/*
 * Holds a stock item's id, label, display unit and barcode list; the label and unit are fixed at
 * construction, while barcodes are appended through addBarcode.
 */
package gardelix.asyncstock;

import java.util.ArrayList;
import java.util.List;

import gardelix.database.interfaces.stock.MeasureUnitI;
import gardelix.database.interfaces.stock.StockBarcodeI;
import gardelix.database.interfaces.stock.StockItemI;

/**
 * Simple concrete StockItemI class for stock objects in the gardelix database
 */
public class SimpleStockItem extends SimpleStock implements StockItemI
{
    private MeasureUnitI displayMeasureUnit;
    private String label;
    private List barcodes;
    
    public SimpleStockItem(long idValue, String labelValue, MeasureUnitI displayedUnit)
    {
        super(idValue);
        this.label=labelValue;
        this.displayMeasureUnit=displayedUnit;
        this.barcodes=new ArrayList();
    }
    
    public MeasureUnitI getDisplayMeasureUnit()
    {
        return displayMeasureUnit;
    }
    
    public String getLabel() 
    {
        return label;
    }

    public String toString() 
    {
        return label;
    }

    public List getStockBarcodes() 
    {
        return barcodes;
    }
    
    public void addBarcode(StockBarcodeI barcode)
    {
        // There is no duplicate or null check here, unlike the add methods of the group and
        // invoice classes, so the same barcode can appear more than once.
        this.barcodes.add(barcode);
    }

    public void setDisplayMeasureUnit(MeasureUnitI unit) 
    {
        // Always throws, so the display unit can only be set through the constructor.
        throw new RuntimeException("Unsupported operation : SimpleStockItem is immutable");
    }
    
}
