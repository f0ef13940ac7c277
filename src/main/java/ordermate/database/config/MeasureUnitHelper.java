package ordermate.database.config;

import gardelix.asyncstock.SimpleMeasureUnit;
import gardelix.database.interfaces.stock.MeasureUnitI;

/**
 * Reads a display unit such as "Case(24 x btl)" (a Case of 24 btl) or a plain
 * "kg" (1 kg). A missing display unit is "each".
 */
public final class MeasureUnitHelper {

    private static final String EACH = "each";

    private MeasureUnitHelper() {
    }

    /**
     * The base unit: btl for "Case(24 x btl)", kg for "kg".
     */
    public static String wrangleMeasureUnit(String displayUnit) {
        if (displayUnit == null) {
            return EACH;
        }
        int open = displayUnit.indexOf('(');
        if (open < 0) {
            return displayUnit.trim();
        }
        return displayUnit.substring(displayUnit.indexOf(" x ", open) + 3, displayUnit.lastIndexOf(')')).trim();
    }

    /**
     * The container: Case for "Case(24 x btl)", null for "kg".
     */
    public static String wrangleMeasureContainer(String displayUnit) {
        if (displayUnit == null || displayUnit.indexOf('(') < 0) {
            return null;
        }
        return displayUnit.substring(0, displayUnit.indexOf('(')).trim();
    }

    /**
     * The base units in one display unit: 24 for "Case(24 x btl)", 1 for "kg".
     */
    public static double wrangleQtyPerUnit(String displayUnit) {
        if (displayUnit == null || displayUnit.indexOf('(') < 0) {
            return 1;
        }
        int open = displayUnit.indexOf('(');
        return Double.parseDouble(displayUnit.substring(open + 1, displayUnit.indexOf(" x ", open)).trim());
    }

    public static MeasureUnitI convertToOldSkoolMeasure(String unit, String container, double qtyPerUnit) {
        return new SimpleMeasureUnit(unit, container, qtyPerUnit);
    }
}
