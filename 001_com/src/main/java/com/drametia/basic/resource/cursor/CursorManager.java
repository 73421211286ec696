/*
 * Exposes the default display's system hand cursor as one constant that every widget can share.
 */
package com.drametia.basic.resource.cursor;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Display;

/**
 * 共享光标，为系统光标，不需要释放
 */
public class CursorManager {

	public static final Cursor HAND_CURSOR = Display.getDefault().getSystemCursor(SWT.CURSOR_HAND);
}
