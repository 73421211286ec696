/*
 * Null-tolerant string helpers: emptiness tests, comparisons in which two nulls match, a
 * null-to-empty conversion that lets equalWithoutNULL treat null and "" alike, joining, plain
 * decimal printing and a Windows file-name check. The class holds no state and cannot be
 * instantiated.
 */
package com.drametia.support.tools;

import java.math.BigDecimal;
import java.util.List;

/**
 * 字符串工具
 */
public final class StringUtil {

    /**
     * These are the same nine characters that FileUtil checks; one of them anywhere in a name
     * rejects it.
     */
    private static final String WIN32_INVALID_CHARS = "\\/:*?\"<>|";

    private StringUtil() {
    }

    /** null或空字符串 */
    public static boolean isStringEmptyOrNull(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmpty(String str) {
        return isStringEmptyOrNull(str);
    }

    public static boolean sameStr(String str1, String str2) {
        // Here null equals only null, so sameStr(null, "") is false, unlike equalWithoutNULL.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    public static boolean sameStrIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    /** null与空字符串视为相同 */
    public static boolean equalWithoutNULL(String str1, String str2) {
        return getStringWhetherNull(str1).equals(getStringWhetherNull(str2));
    }

    /** null转为空字符串 */
    public static String getStringWhetherNull(String str) {
        return str == null ? "" : str;
    }

    public static String join(List<String> items, String separator) {
        return items == null ? "" : String.join(separator, items);
    }

    /** 默认的小数显示：不用科学计数法，去掉末尾的0 */
    public static String formatDecimalByDef(Double value) {
        if (value == null)
            return "";
        if (value.isNaN() || value.isInfinite())
            return String.valueOf(value);
        // Parsing String.valueOf and printing with toPlainString avoids scientific notation. For
        // example, 1.2345678901E10 becomes 12345678901, 1E-7 becomes 0.0000001, and 3.0 loses its
        // zero to give 3.
        String text = new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /** 不含Windows文件名中的非法字符 */
    public static boolean isWin32Valid(String name) {
        if (name == null)
            return false;
        for (char c : name.toCharArray()) {
            if (WIN32_INVALID_CHARS.indexOf(c) >= 0)
                return false;
        }
        return true;
    }
}
