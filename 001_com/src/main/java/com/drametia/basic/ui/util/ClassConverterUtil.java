/*
 * Parses src as a Double for double or Double targets. Otherwise, or for null or empty src, it
 * returns src unchanged.
 */
package com.drametia.basic.ui.util;

public class ClassConverterUtil {
	public static Object convertFromString(Class<?> type, String src) {
		Object dest = src;
		if ( (type != null) && (src != null) && !"".equals(src)) {
			if ((double.class == type) || (Double.class == type)) {
				dest = Double.valueOf(src);
			}
		}
		return dest;
	}
}
