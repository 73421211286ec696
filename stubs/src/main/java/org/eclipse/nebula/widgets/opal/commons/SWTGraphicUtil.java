/*
 * Stand-in for Opal's SWTGraphicUtil (Nebula is not served here): shared colours that callers do
 * not dispose; they are disposed with the display.
 */
package org.eclipse.nebula.widgets.opal.commons;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTGraphicUtil {

	private static final Map<RGB, Color> COLORS = new HashMap<>();

	public static Color getColorSafely(int r, int g, int b) {
		Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
		if (COLORS.isEmpty()) {
			display.disposeExec(() -> {
				COLORS.values().forEach(Color::dispose);
				COLORS.clear();
			});
		}
		return COLORS.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(display, rgb));
	}
}
