package zhwl.com.simplsale1.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money and quantity arithmetic. Sums, differences and products go through BigDecimal built from
 * the decimal text of each value, so 0.1 + 0.2 gives 0.3 and not 0.30000000000000004. Text
 * arguments must be numbers: empty or malformed text throws NumberFormatException.
 */
public class NumberUtils {

    private static BigDecimal decimal(double value) {
        // Double.toString gives the shortest text that reads back as the same double, so 0.1
        // becomes exactly 0.1. NaN and the infinities throw NumberFormatException here.
        return new BigDecimal(Double.toString(value));
    }

    private static BigDecimal decimal(String value) {
        // trim lets " 12.5 " parse; null throws NullPointerException.
        return new BigDecimal(value.trim());
    }

    public static double add(double left, double right) {
        // The exact sum is turned back into the nearest double.
        return decimal(left).add(decimal(right)).doubleValue();
    }

    public static double add(double left, String right) {
        return decimal(left).add(decimal(right)).doubleValue();
    }

    public static double add(String left, double right) {
        return decimal(left).add(decimal(right)).doubleValue();
    }

    public static double add(String left, String right) {
        return decimal(left).add(decimal(right)).doubleValue();
    }

    public static double subtract(double left, double right) {
        return decimal(left).subtract(decimal(right)).doubleValue();
    }

    public static double subtract(double left, String right) {
        return decimal(left).subtract(decimal(right)).doubleValue();
    }

    public static double subtract(String left, String right) {
        return decimal(left).subtract(decimal(right)).doubleValue();
    }

    public static double multiply(double left, double right) {
        return decimal(left).multiply(decimal(right)).doubleValue();
    }

    public static double multiply(String left, double right) {
        return decimal(left).multiply(decimal(right)).doubleValue();
    }

    /**
     * Quotient to 2 decimals, half up: 12 / 12 gives 1, 6 / 12 gives 0.5. Callers skip a zero
     * divisor; dividing by zero throws ArithmeticException.
     */
    public static double divide(double dividend, double divisor) {
        // The scale of 2 also rounds repeating quotients: 1 / 3 gives 0.33.
        return decimal(dividend).divide(decimal(divisor), 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Quantity in big units: the count divided by the units per big unit, to 4 decimals, half up.
     * Goods without a big unit (content 0) give 0.
     */
    public static double divide4(double count, int content) {
        // The guard keeps a zero content from throwing ArithmeticException; 30 counted at 12 per
        // big unit gives 2.5.
        if (content == 0) {
            return 0;
        }
        return decimal(count).divide(new BigDecimal(content), 4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Rounds to 2 decimals, half up: 3.456 gives 3.46 and 12.5 and 12.50 both give 12.5. NaN and
     * the infinities are returned as they are.
     */
    public static double saveToUp(double value) {
        // BigDecimal cannot hold these values, so they return before decimal(value).
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Rounding the decimal text gives 2.675 to 2.68, where Math.round(2.675 * 100) / 100.0
        // gives 2.67.
        return decimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Text read from a field: rounded like saveToUp(double); empty or malformed text gives 0.
     */
    public static double saveToUp(String value) {
        return saveToUp(Utils.parseDouble(value));
    }

    public static double doubleStrSaveToUp(String value) {
        return saveToUp(value);
    }

    /**
     * Quantity text for display and receipts: a whole number loses its ".0" (3.0 gives "3"),
     * anything else keeps its decimals (12.5 gives "12.5").
     */
    public static String isInt(double value) {
        // The range check keeps the long cast exact. Non-whole values of 10^7 or more print in
        // exponent form: 12345678.5 gives "1.23456785E7".
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < Long.MAX_VALUE) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * Same as isInt for a float: 50.0f gives "50", 12.5f gives "12.5".
     */
    public static String FloatToInt(float value) {
        // The float widens to double exactly, so the whole-number test holds as for isInt.
        if (value == Math.rint(value) && !Float.isInfinite(value) && Math.abs(value) < Long.MAX_VALUE) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    /**
     * Amount typed in a payment field; an empty or malformed field counts as 0.
     */
    public static BigDecimal parseBigDecimal(String value) {
        try {
            // null throws NullPointerException, which is caught too, so null also gives zero.
            return new BigDecimal(value.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }
}
