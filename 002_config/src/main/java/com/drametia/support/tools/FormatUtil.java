/*
 * Rounds a double half-up to a fixed number of decimals and prints it in plain form without
 * trailing zeros.
 */
package com.drametia.support.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormatUtil {

    /** 四舍五入到指定小数位，去掉末尾的0 */
    public static String roundDecimal(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return String.valueOf(value);
        // Parsing String.valueOf keeps the short decimal form. For example, 1.0/3 at 7 decimals
        // gives 0.3333333, and 0.125 at 6 gives 0.125000, which is stripped to 0.125.
        BigDecimal rounded = new BigDecimal(String.valueOf(value)).setScale(decimals, RoundingMode.HALF_UP);
        String text = rounded.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }
}
