/*
 * Static helpers that find a workbench window or its shell and change the shell's window state.
 * getWindow prefers the active workbench window and falls back to the first registered one.
 * getActiveShell builds on getWindow, and the full-screen, maximize and activate helpers use that
 * shell, or fall back to it. getPrimaryWindow and getPrimaryShell always take the first window.
 * The window and shell getters return null when nothing is found, and the state-changing helpers
 * then do nothing.
 */
package com.drametia.basic.ui.util;

import com.drametia.basic.ui.workbench.WorkbenchIntenalUtil;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class ShellUtils {

	public static IWorkbenchWindow getWindow() {
		// Only when no window is active does it use the first entry of getWorkbenchWindows, and it
		// returns null only when the workbench has no windows at all.
		IWorkbenchWindow t = WorkbenchIntenalUtil.getActiveWorkbenchWindow();
		if (t != null) {
			return t;
		} else {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			if (windows.length > 0) {
				return windows[0];
			}
		}
		return null;
	}

	public static IWorkbenchWindow getWindowAtCursor() {
		// Maps the control under the mouse pointer to its shell, then returns the workbench window
		// whose main shell that is. It returns null when the pointer is over no control, or over a
		// shell that belongs to no workbench window.
		Control c = Display.getDefault().getCursorControl();
		if (c == null)
			return null;
		Shell cursorShell = c.getShell();
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
		for (IWorkbenchWindow iWorkbenchWindow : windows) {
			if (iWorkbenchWindow.getShell().equals(cursorShell)) {
				return iWorkbenchWindow;
			}
		}
		return null;
	}

	public static IWorkbenchWindow getPrimaryWindow() {
		IWorkbenchWindow window = null;
		// Takes the first window whether or not it is active.
		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
		if (windows.length > 0) {
			return windows[0];
		}
		return window;
	}

	public static Shell getActiveShell() {
		IWorkbenchWindow window = getWindow();
		if (window != null) {
			return window.getShell();
		} else {
			return null;
		}
	}

	public static Shell getPrimaryShell() {
		IWorkbenchWindow window = getPrimaryWindow();
		if (window == null)
			return null;
		return window.getShell();
	}

	public static void toggleFullScreen() {
		Shell shell = getActiveShell();
		if (shell != null) {
			shell.setFullScreen(!shell.getFullScreen());
		}
	}

	/**
	 * Returns 0 both for null and for a window missing from getWorkbenchWindows, which is the same
	 * value as for the first window, so callers cannot tell these cases apart.
	 */
	public static int getWindowIndex(IWorkbenchWindow window) {
		if (window != null) {
			IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
			for (int i = 0; i < windows.length; i++) {
				if (windows[i].equals(window)) {
					return i;
				}
			}
			return 0;
		} else {
			return 0;
		}
	}

	/**
	 * 将当前 shell 最大化或最小化
	 * 
	 * @param bActiveCurIfShellNUL true 最大化，false 最小化
	 */
	public static void setMaximized(boolean bActiveCurIfShellNUL) {
		Shell activeShell = getActiveShell();
		ShellUtils.setMaximized(activeShell, bActiveCurIfShellNUL);
	}

	/**
	 * 将 shell 最大化或最小化
	 * 
	 * @param s shell 实例，为 null 时使用当前 shell
	 * @param b true 最大化，false 最小化
	 */
	public static void setMaximized(Shell s, boolean b) {
		// A null shell argument falls back to the active workbench shell.
		Shell activeShell = s != null ? s : getActiveShell();
		if (activeShell == null)
			return;
		if (b) {
			activeShell.setMaximized(b);
		} else {
			activeShell.setMinimized(true);
		}
	}

	public static void activeNMaxAppShell() {
		Shell appShll = getActiveShell();
		if (appShll == null)
			return;
		// The shell is maximized only when it is not already maximized, and it is then forced to
		// become the active shell.
		if (!appShll.getMaximized()) {
			appShll.setMaximized(true);
		}
		appShll.forceActive();
	}

	public static void activeNResumeAppShell() {
		Shell appShll = getActiveShell();
		if (appShll == null)
			return;
		// Size and location are read before maximizing and written back right after it.
		Point size = appShll.getSize();
		Point loc = appShll.getLocation();
		if (!appShll.getMaximized()) {
			appShll.setMaximized(true);
			appShll.setSize(size);
			appShll.setLocation(loc);
		}
		appShll.forceActive();
	}

	public static void activeNResumeAppShell(String shellTitle) {
		Shell appShll = null;
		// Scans every shell of the default display and takes the first whose title matches
		// shellTitle by StringUtil.sameStr. If none matches, it uses the active workbench shell,
		// then applies the same maximize, rewrite-bounds and activate steps as the no-argument
		// overload.
		Shell[] shells = Display.getDefault().getShells();
		for (Shell shell : shells) {
			if (StringUtil.sameStr(shell.getText(), shellTitle)) {
				appShll = shell;
				break;
			}
		}
		if (appShll == null) {
			appShll = getActiveShell();
		}
		if (appShll == null)
			return;
		Point size = appShll.getSize();
		Point loc = appShll.getLocation();
		if (!appShll.getMaximized()) {
			appShll.setMaximized(true);
			appShll.setSize(size);
			appShll.setLocation(loc);
		}
		appShll.forceActive();
	}

}
