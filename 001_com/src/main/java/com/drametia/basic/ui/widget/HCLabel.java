/*
 * A CLabel that shortens text by trimming its end and adding "...", instead of using CLabel's
 * default shortening.
 */
package com.drametia.basic.ui.widget;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;

public class HCLabel extends CLabel {

    /**
     * 将省略号的宽度缓存在这里
     */
    private int ellipsisWidth = 0;

	public HCLabel(Composite parent, int style) {
		super(parent, style);
	}

    /**
     * Text that fits is returned unchanged. Otherwise characters are dropped from the end until
     * the prefix plus the ellipsis is narrower than width; if nothing fits, the first character
     * plus "..." is kept. The ellipsis width is measured once, and zero means not yet measured.
     */
    @Override
    protected String shortenText(GC gc, String t, int width) {
        if (width >= gc.stringExtent(t).x) {
            return t;
        }
        if (ellipsisWidth == 0) {
            ellipsisWidth = gc.stringExtent("...").x;
        }
        int w = ellipsisWidth;
        String text = t;
        int l = text.length();
        for (int s = l; s > 0;) {
            String s1 = text.substring(0, s);
            int l1 = (gc.stringExtent(s1)).x;
            if (l1 + w < width) {
                text = s1 + "...";
                break;
            }
            if (--s == 0) {
                text = text.substring(0, 1) + "...";
            }
        }
        return text;
    }
}
