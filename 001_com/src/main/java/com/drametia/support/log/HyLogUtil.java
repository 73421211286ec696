/*
 * Writes error messages at SEVERE level to the java.util.logging logger named com.drametia.
 */
package com.drametia.support.log;

import java.util.logging.Logger;

public class HyLogUtil {

    private static final Logger LOGGER = Logger.getLogger("com.drametia");

    public static void logError(String message) {
        LOGGER.severe(message);
    }
}
