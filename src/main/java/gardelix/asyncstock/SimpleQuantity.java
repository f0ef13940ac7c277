package gardelix.asyncstock;

import au.com.ordermate.util.MathsUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import gardelix.database.interfaces.stock.QuantityI;

/**
 * Most straightforward implementation of the QuantityI interface.
 * It also provides the ZERO_QUANTITY quantity for all zero quantities.
 * 
 */
public class SimpleQuantity implements QuantityI
{
    /**
     * Default number of decimal places of accuracy.
     */
    public static final int DEFAULT_NUM_PLACES = 6;
    /**
     * The zero quantity such that q.add(ZERO_QUANTITY)=q.
     */
    public static final SimpleQuantity ZERO_QUANTITY = new SimpleQuantity(0d);
    
    /**
     * US symbols keep the decimal separator a '.', so the text can be read back by
     * Double.parseDouble in add(QuantityI) and parseQuantity. The format shows at most 7 fraction
     * digits and drops trailing zeros: 2.50 prints "2.5" and 3.0 prints "3".
     */
    private static final DecimalFormat format = new DecimalFormat("0.#######", new DecimalFormatSymbols(Locale.US));
    
    private double value;
    private int numPlaces;
        
    /**
     * Creates a new instance of Quantity with the specified value
     *
     * @param qtyValue the value of the quantity to create
     */
    public SimpleQuantity(double qtyValue)
    {
        this(qtyValue, DEFAULT_NUM_PLACES);
    }
    
    /**
     * Creates a new instance of Quantity with the specified value
     *
     * @param qtyValue the value of the quantity to create
     */
    public SimpleQuantity(double qtyValue, int numDecimalPlaces)
    {
        // numDecimalPlaces is not checked. Rounding for display, equality and hashing all use it.
        value=qtyValue;
        numPlaces=numDecimalPlaces;
    }
    
    /**
     * Adds a quantity to this one and returns this result as a new quantity.
     * @param toadd the quantity to be added to this
     * @return the sum of this quantity and the argument quantity.
     */
    public SimpleQuantity add(SimpleQuantity toadd)
    {
        // The sum keeps this quantity's numPlaces, not the argument's. It is not rounded until it
        // is displayed or compared.
        return new SimpleQuantity(value+toadd.value, numPlaces);
    }

    /**
     * Adds a quantity to this (Satisfies QuantityI)
     * @param toAdd the amount of quantity to add to this
     * @return this quantity with toAdd added to it
     */
    public QuantityI add(QuantityI toAdd) 
    {
        // The argument is read back from its toString(), so any QuantityI must print a parsable
        // number. The added value is only as precise as that text: a SimpleQuantity of 0.1234567
        // with 6 places adds as 0.123457.
        return new SimpleQuantity(Double.parseDouble(toAdd.toString())+value, numPlaces);
    }

    /**
     * Overrides the Object equals method. Compares the value of the passed in object
     * to the value of the current object to see if they're numerically equal.
     * 
     * @param toCompare Object to compare this object to.
     * @return True if toCompare is the same number as this object.
     */
    public boolean equals(Object toCompare)
    {        
        if (toCompare==null)
            return false;
        
        // Both sides are rounded to this object's numPlaces. When the two quantities have
        // different places, a.equals(b) and b.equals(a) can disagree.
        if (toCompare instanceof SimpleQuantity)
            return this.approxEquals(((SimpleQuantity) toCompare).doubleValue());
        
        if (toCompare instanceof Number)
            return this.approxEquals(((Number) toCompare).doubleValue());
        
        return false;
    }
    
    /**
     * Equal quantities have the same hash code: that of the rounded value.
     */
    public int hashCode()
    {
        // The hash uses the same rounding as approxEquals, so quantities with the same numPlaces
        // that compare equal also hash equal.
        return new Double(MathsUtils.roundDoubleToDecPlaces(value, numPlaces)).hashCode();
    }
    
    public double doubleValue() 
    {
        return value;
    }

    public int getNumDecimalPlaces()
    {
        return numPlaces;
    }
    
    public String toString() 
    {
        return getAmountString();
    }

    /**
     * Returns the quantity as a string suitable for display
     * @return the quantity rounded to its number of decimal places, formatted as a string
     */
    public String getAmountString() 
    {
        // The value is rounded to numPlaces first, and the format then caps the output at 7
        // fraction digits.
        return format.format(MathsUtils.roundDoubleToDecPlaces(value,numPlaces));
    }

    private boolean approxEquals(double toCompare)
    {        
        // The rounded values are compared exactly. With 6 places, 1.0000004 and 1.0000001 both
        // round to 1.0 and count as equal.
        return MathsUtils.roundDoubleToDecPlaces(value, numPlaces)
                == MathsUtils.roundDoubleToDecPlaces(toCompare, numPlaces);
    }
    
    /**
     * Utility method to parse a quantity from a string value
     * @param value The string representation of the quantity
     * @return the newly parsed quantity
     * @throws java.lang.NumberFormatException If the passed in String was not a valid representation
     * of a double when passed to Double.parseDouble().
     */
    public static final SimpleQuantity parseQuantity(String value) throws NumberFormatException
    {
        // The result always uses DEFAULT_NUM_PLACES. A null string throws a NullPointerException
        // rather than a NumberFormatException.
        return new SimpleQuantity(Double.parseDouble(value));
    }
}
