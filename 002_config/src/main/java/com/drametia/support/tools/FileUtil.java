/*
 * File helpers: existence tests that answer false for null, a reader that drops a leading
 * byte-order mark, and name checks that reject any of the nine characters in ILLEGAL_CHARS.
 */
package com.drametia.support.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.io.Reader;

public class FileUtil {

    private static final String ILLEGAL_CHARS = "\\/:*?\"<>|";

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExist(File file) {
        return file != null && file.exists();
    }

    /** 以指定编码读取文件，跳过开头的BOM；文件无法打开时返回null */
    public static Reader getExcludeBomInputStream(String path, String encoding) {
        try {
            PushbackReader reader = new PushbackReader(
                    new BufferedReader(new InputStreamReader(new FileInputStream(path), encoding)));
            // Reading the first character consumes it. It is pushed back unless it is the BOM
            // U+FEFF or end of file, so callers start at the first real character of the text. The
            // caller owns the returned reader and must close it.
            int first = reader.read();
            if (first != -1 && first != '\uFEFF')
                reader.unread(first);
            return reader;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean checkFileNameLegality(String fileName) {
        if (fileName == null)
            return false;
        for (char c : fileName.toCharArray()) {
            if (ILLEGAL_CHARS.indexOf(c) >= 0)
                return false;
        }
        return true;
    }

    /** 单个输入字符是否合法，控制字符（如退格）合法 */
    public static boolean legalityInput(String oneChar) {
        // Only the first character is examined, so a longer string passes whenever its first
        // character is allowed.
        return oneChar == null || oneChar.isEmpty() || ILLEGAL_CHARS.indexOf(oneChar.charAt(0)) < 0;
    }
}
