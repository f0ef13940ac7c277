package gardelix.database.interfaces.stock;

/**
 * A unit of measure, described by name, suffix, scale and a numeric value.
 */
public interface MeasureUnitI {

    public String getName();
    public String getSuffix();
    public String getScale();  /*eg. descriminator ie: the label you print on the value */
    public double getValue();
}
