/*
 * Returns the JVM's current working directory, read from the user.dir property.
 */
package com.drametia.support.platform;

public class PlatFormUtil {

    /** 工作目录 */
    public static String getWorkBenchPath() {
        return System.getProperty("user.dir");
    }
}
