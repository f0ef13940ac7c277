package au.com.ordermate.util;

import java.math.BigDecimal;

public final class MathsUtils {

    private MathsUtils() {
    }

    /**
     * Rounds the value, half up, to the given number of decimal places.
     */
    public static double roundDoubleToDecPlaces(double value, int places) {
        return new BigDecimal(Double.toString(value)).setScale(places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
