/*
 * Closes a resource and swallows its IOException after printing the stack trace; null is ignored,
 * and unchecked exceptions still propagate.
 */
package com.drametia.support.tools;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** 静默关闭 */
    public static void close(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
