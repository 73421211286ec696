/*
 * Tests StringUtil's empty checks, null-safe comparisons and decimal formatting, FormatUtil
 * rounding, and the file-name checks in StringUtil and FileUtil.
 */
package com.drametia.support.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void emptyMeansNullOrNoCharacters() {
        assertTrue(StringUtil.isStringEmptyOrNull(null));
        assertTrue(StringUtil.isEmpty(""));
        // A single space is not empty, because no trimming is done.
        assertFalse(StringUtil.isStringEmptyOrNull(" "));
        assertEquals("", StringUtil.getStringWhetherNull(null));
    }

    @Test
    public void comparisonsAreNullSafe() {
        assertTrue(StringUtil.sameStr(null, null));
        assertFalse(StringUtil.sameStr(null, ""));
        assertTrue(StringUtil.sameStrIgnoreCase(null, null));
        assertTrue(StringUtil.sameStrIgnoreCase("Name", "nAME"));
        assertFalse(StringUtil.sameStrIgnoreCase("name", null));
        assertTrue(StringUtil.equalWithoutNULL(null, ""));
    }

    @Test
    public void decimalsShowPlainWithoutTrailingZeros() {
        assertEquals("12.5", StringUtil.formatDecimalByDef(12.50));
        assertEquals("3", StringUtil.formatDecimalByDef(3.0));
        // 1.2345678901E10 is printed in full without an exponent, and 1E-7 as seven decimals.
        assertEquals("12345678901", StringUtil.formatDecimalByDef(1.2345678901E10));
        assertEquals("0.0000001", StringUtil.formatDecimalByDef(1E-7));
        assertEquals("0.125", FormatUtil.roundDecimal(0.125, 6));
        assertEquals("0.3333333", FormatUtil.roundDecimal(1.0 / 3, 7));
        // 0.125 * 100 is exactly 12.5, so rounding to 6 places and stripping the zeros gives 12.5.
        assertEquals("12.5", FormatUtil.roundDecimal(0.125 * 100, 6));
    }

    @Test
    public void windowsFileNameCharactersAreRejected() {
        assertTrue(StringUtil.isWin32Valid("报表 1.xls"));
        assertFalse(StringUtil.isWin32Valid("a|b"));
        assertFalse(FileUtil.checkFileNameLegality("a?.txt"));
        assertFalse(FileUtil.legalityInput("*"));
        // Backspace is not among the rejected characters, so as single-character input it passes.
        assertTrue(FileUtil.legalityInput("\b"));
    }
}
