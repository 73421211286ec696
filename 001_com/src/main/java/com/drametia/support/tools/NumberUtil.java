/*
 * Tells whether trimmed text parses as a double, and treats two doubles as equal when they differ
 * by less than 1e-10, so 0.1+0.2 and 0.3 compare equal.
 */
package com.drametia.support.tools;

public class NumberUtil {

    private static final double EPSILON = 1e-10;

    public static boolean isDouble(String str) {
        if (str == null)
            return false;
        try {
            Double.parseDouble(str.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean sameDouble(double d1, double d2) {
        return Math.abs(d1 - d2) < EPSILON;
    }
}
