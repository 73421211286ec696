/*
 * Computes the top-left point that centres a window of the given size on the primary monitor's
 * client area.
 */
package com.drametia.basic.ui.util;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;

/**
 * 对话框工具
 */
public class DialogUtil {

	/** 使指定大小的窗口在主屏幕上居中的左上角位置 */
	public static Point getCenterInitialLocation(Point size) {
		Rectangle area = Display.getCurrent().getPrimaryMonitor().getClientArea();
		// A 1920x1080 area at 0,0 and an 800x600 size give (560, 240).
		return new Point(area.x + (area.width - size.x) / 2, area.y + (area.height - size.y) / 2);
	}
}
