package gardelix.asyncstock;

import java.text.DecimalFormat;

import gardelix.database.interfaces.stock.MeasureUnitI;

/**
 * The unit a stock item is counted in: a container of a number of base
 * units, e.g. a Case of 24 btl, or a base unit alone, e.g. kg.
 */
public class SimpleMeasureUnit implements MeasureUnitI
{
    private static final DecimalFormat format = new DecimalFormat("0.#######");

    private String unit;
    private String container;
    private double qtyPerUnit;

    /**
     * @param unitName the base unit, e.g. btl
     * @param containerName the container, or null for none
     * @param quantityPerUnit the base units in one container
     */
    public SimpleMeasureUnit(String unitName, String containerName, double quantityPerUnit)
    {
        unit = unitName;
        container = containerName;
        qtyPerUnit = quantityPerUnit;
    }

    /**
     * The display unit as the server writes it, e.g. "Case(24 x btl)" or "kg".
     */
    public String getName()
    {
        if (container == null)
        {
            return unit;
        }
        return container + "(" + format.format(qtyPerUnit) + " x " + unit + ")";
    }

    /**
     * Printed after a count: the container, or the unit where there is none.
     */
    public String getSuffix()
    {
        return (container == null) ? unit : container;
    }

    public String getScale()
    {
        return unit;
    }

    public double getValue()
    {
        return qtyPerUnit;
    }
}
