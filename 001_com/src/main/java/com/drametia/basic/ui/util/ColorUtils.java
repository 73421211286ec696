/*
 * Applies theme and fixed colors to an Eclipse workbench window and to SWT widget trees, and
 * converts between "r,g,b" strings, int arrays and RGB values. setWorkbenchWindowBackground starts
 * from the active window's shell and colors the shell, the menu bar, the CBanner tool bar and the
 * status line. It then registers a part listener so that CTabFolders in the page's client area are
 * recolored whenever a ViewPart opens, activates or becomes visible. The setControlBackground
 * overloads walk a Composite's children recursively, coloring labels, read-only texts, buttons,
 * links and bars, and descending into containers while leaving input and data widgets alone. All
 * color constants are created when the class loads, and that calls Display.getCurrent(), so the
 * class must first be touched on a thread that owns a Display.
 */
package com.drametia.basic.ui.util;

import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.workbench.WorkbenchIntenalUtil;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.StringUtil;

import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.tablecombo.GridCombo;
import org.eclipse.nebula.widgets.tablecombo.TableCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CBanner;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Slider;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.part.ViewPart;

public class ColorUtils {

	/**
	 * The theme's control color is read once, at class initialization. The final constants below
	 * copy this reference at that moment, so later assigning a new value to this non-final field
	 * does not change them.
	 */
	public static Color COLOR_CONTROL_CONTAINER = ThemeManager.getInstance().getControlColor();
	public static Color COLOR_TIP_TEXT = COLOR_CONTROL_CONTAINER;

	public static final Color COLOR_SHELL = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_SHELL_MENUBAR = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_SHELL_TOOLBAR = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_SHELL_STATUSLINE = COLOR_CONTROL_CONTAINER;

	public static final Color COLOR_SHELL_PAGE_TABFOLDER = COLOR_SHELL_TOOLBAR;

	public static final Color COLOR_CONTROL_COMPOSITE = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_CONTROL_SASHFORM = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_CONTROL_TOOLBAR = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_CONTROL_LABEL = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_CONTROL_TEXT_UNEDITABLE = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_CONTROL_BUTTON = COLOR_CONTROL_CONTAINER;
	public static final Color COLOR_CONTROL_LINK = COLOR_CONTROL_CONTAINER;

	public static final Color TABFOLDER_BACKGROUND = COLOR_CONTROL_CONTAINER;

	public static final Color COLOR_PINK = ResourceManager.getColor(255, 102, 102);
	/**
	 * System colors belong to the Display and must not be disposed. Display.getCurrent() returns
	 * null on a thread without a Display, which would make class initialization fail here.
	 */
	public static final Color COLOR_BLACK = Display.getCurrent().getSystemColor(SWT.COLOR_BLACK);
	public static final Color COLOR_WHITE = Display.getCurrent().getSystemColor(SWT.COLOR_WHITE);
	public static final Color COLOR_BLUE = Display.getCurrent().getSystemColor(SWT.COLOR_BLUE);
	public static final Color COLOR_DARK_CYAN = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_CYAN);
	public static final Color COLOR_RED = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
	public static final Color COLOR_YELLOW = Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW);
	public static final Color COLOR_GRAY = Display.getCurrent().getSystemColor(SWT.COLOR_GRAY);

	public static final Color HANDLABAL_MOUSEENTER_COLOR = ResourceManager.getColor(193, 232, 254);

	public static final Color COLOR_BUTTON_DEFAULT_DARK = ResourceManager.getColor(229, 229, 229);
	public static final Color COLOR_BUTTON_DEFAULT_LIGHT = ResourceManager.getColor(253, 253, 253);
	public static final Color COLOR_BUTTON_PRIMARY_DARK = ResourceManager.getColor(0, 153, 255);
	public static final Color COLOR_BUTTON_PRIMARY_LIGHT = ResourceManager.getColor(61, 177, 255);
	public static final Color COLOR_BUTTON_SUCCESS_DARK = ResourceManager.getColor(78, 181, 146);
	public static final Color COLOR_BUTTON_SUCCESS_LIGHT = ResourceManager.getColor(108, 198, 108);
	public static final Color COLOR_BUTTON_WARNING_DARK = ResourceManager.getColor(247, 151, 13);
	public static final Color COLOR_BUTTON_WARNING_LIGHT = ResourceManager.getColor(251, 178, 77);
	public static final Color COLOR_BUTTON_DANGER_DARK = ResourceManager.getColor(189, 56, 49);
	public static final Color COLOR_BUTTON_DANGER_LIGHT = ResourceManager.getColor(232, 90, 86);

	/**
	 * Resolves the shell of the active workbench window. This needs an active window, normally on
	 * the UI thread; getActiveWorkbenchWindow returns null otherwise, and the next line would then
	 * throw.
	 */
	public static Shell getShell() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
		Shell shell = workbenchWindow.getShell();
		return shell;
	}

	/**
	 * The shell is colored first and its direct children after it. The part listener is added last
	 * so that tab folders on the page get colored as parts appear later. Each call registers
	 * another listener.
	 */
	public static void setWorkbenchWindowBackground() {
		// shell
		setShellBackground();
		// menubar
		setMenuBarBackground();
		// toolbar status Line
		setActionBackground();
		// workbenchPage
		addPartListener2WorkbenchPage();
	}

	public static void setShellBackground() {
		Shell shell = getShell();
		shell.setBackground(COLOR_SHELL);
	}

	public static void setMenuBarBackground() {
		Shell shell = getShell();
		Menu menuBar = shell.getMenuBar();
		if (menuBar != null) {
			// The menu bar's setBackground is invoked by name through ClassUtil instead of a
			// direct call. Any result or failure is left to ClassUtil.
			ClassUtil.invokeMethod(menuBar, "setBackground", new Object[] { COLOR_SHELL_MENUBAR });
		}
	}

	/**
	 * Scans only the shell's direct children. The tool bar is found by type, and the status line
	 * is found by its runtime class name.
	 */
	public static void setActionBackground() {
		Shell shell = getShell();
		Control[] cChild = shell.getChildren();
		if (!(cChild.length > 0)) {
			return;
		}
		for (Control child : cChild) {
			String className = child.getClass().getName();
			if (child instanceof CBanner) {
				CBanner toolBar = (CBanner) child;
				setToolBarBackground(toolBar);
			}
			// This is a separate if rather than an else-if, so one child could match both checks.
			// A class name ending in "StatusLine" is assumed to be a Composite, and the cast would
			// throw if it were not.
			if (className.endsWith("StatusLine")) {
				Composite statusLine = (Composite) child;
				setStatusLineBackground(statusLine);
			}
		}
	}

	/**
	 * INHERIT_FORCE makes every descendant draw the banner's background, including children that
	 * would not inherit it by default.
	 */
	public static void setToolBarBackground(CBanner toolBar) {
		toolBar.setBackground(COLOR_SHELL_TOOLBAR);
		toolBar.setBackgroundMode(SWT.INHERIT_FORCE);
	}

	public static void setStatusLineBackground(Composite statusLine) {
		statusLine.setBackground(COLOR_SHELL_STATUSLINE);
		statusLine.setBackgroundMode(SWT.INHERIT_FORCE);
	}

	/**
	 * Returns quietly when there is no active page or client composite, or when the composite has
	 * no children. Only direct CTabFolder children are colored, not tab folders nested deeper.
	 */
	public static void setWorkbenchPageBackground() {
		WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		if (workbenchPage == null) {
			return;
		}
		Composite clientComposite = workbenchPage.getClientComposite();
		if (clientComposite == null) {
			return;
		}
		Control[] cChild = clientComposite.getChildren();
		if (!(cChild.length > 0)) {
			return;
		}
		for (Control child : cChild) {
			if (child instanceof CTabFolder) {
				((CTabFolder) child).setBackground(COLOR_SHELL_PAGE_TABFOLDER);
			}
		}
	}

	/**
	 * getPart(false) does not restore a part that has not been created yet. In that case it
	 * returns null, the instanceof check fails and nothing is repainted. The listener reacts to
	 * opened, activated and visible events only.
	 */
	public static void addPartListener2WorkbenchPage() {
		WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		workbenchPage.addPartListener(new IPartListener2() {
			public void partActivated(IWorkbenchPartReference partRef) {
				IWorkbenchPart part = partRef.getPart(false);
				if (part instanceof ViewPart) {
					ColorUtils.setWorkbenchPageBackground();
				}
			}

			public void partBroughtToTop(IWorkbenchPartReference partRef) {
			}

			public void partClosed(IWorkbenchPartReference partRef) {
			}

			public void partDeactivated(IWorkbenchPartReference partRef) {
			}

			public void partOpened(IWorkbenchPartReference partRef) {
				IWorkbenchPart part = partRef.getPart(false);
				if (part instanceof ViewPart) {
					ColorUtils.setWorkbenchPageBackground();
				}
			}

			public void partHidden(IWorkbenchPartReference partRef) {
			}

			public void partVisible(IWorkbenchPartReference partRef) {
				IWorkbenchPart part = partRef.getPart(false);
				if (part instanceof ViewPart) {
					ColorUtils.setWorkbenchPageBackground();
				}
			}

			public void partInputChanged(IWorkbenchPartReference partRef) {
			}
		});
	}

	/**
	 * Colors the parent itself and then dispatches on each child's type. Order matters: Combo,
	 * CCombo, Table, Tree, Spinner, DateTime, ToolBar, CoolBar and ExpandBar are Composite
	 * subclasses in SWT. Without their earlier branches they would reach the final Composite
	 * branch and be recursed into and recolored wholesale.
	 */
	public static void setControlBackground(Composite parent) {
		parent.setBackground(COLOR_CONTROL_COMPOSITE);
		Control[] subControls = parent.getChildren();
		if (!(subControls.length > 0)) {
			return;
		}
		for (Control control : subControls) {
			if (control instanceof Label) {
				((Label) control).setBackground(COLOR_CONTROL_LABEL);
			} else if (control instanceof Text) {
				Text text = (Text) control;
				// Editable texts keep their own input background, and only read-only ones take the
				// container color.
				if (!text.getEditable()) {
					text.setBackground(COLOR_CONTROL_TEXT_UNEDITABLE);
				}
			} else if (control instanceof StyledText) {
				// Each continue branch leaves that widget and anything inside it untouched.
				continue;
			} else if (control instanceof Button) {
				((Button) control).setBackground(ColorUtils.COLOR_CONTROL_BUTTON);
			} else if (control instanceof Combo) {
				continue;
			} else if (control instanceof CCombo) {
				continue;
			} else if (control instanceof List) {
				continue;
			} else if (control instanceof DateTime) {
				continue;
			} else if (control instanceof Spinner) {
				continue;
			} else if (control instanceof Slider) {
				continue;
			} else if (control instanceof Scale) {
				continue;
			} else if (control instanceof ProgressBar) {
				continue;
			} else if (control instanceof Link) {
				((Link) control).setBackground(ColorUtils.COLOR_CONTROL_LINK);
			} else if (control instanceof Table) {
				continue;
			} else if (control instanceof TableCombo) {
				continue;
			} else if (control instanceof GridCombo) {
				continue;
			} else if (control instanceof Grid) {
				continue;
			} else if (control instanceof Tree) {
				continue;
			} else if (control instanceof ToolBar) {
				// Tool bars and cool bars are colored but not descended into.
				ToolBar toolBar = (ToolBar) control;
				toolBar.setBackground(ColorUtils.COLOR_CONTROL_TOOLBAR);
			} else if (control instanceof CoolBar) {
				CoolBar coolBar = (CoolBar) control;
				coolBar.setBackground(ColorUtils.COLOR_CONTROL_TOOLBAR);
			} else if (control instanceof ExpandBar) {
				ExpandBar expandBar = (ExpandBar) control;
				// Expand bars hold their content in items rather than as plain children, so they
				// go through setExpandBarBackground.
				setExpandBarBackground(expandBar);
			} else if (control instanceof Group) {
				// Group, TabFolder, CTabFolder, SashForm and ScrolledComposite recurse exactly
				// like the generic Composite branch, each coloring itself and then its children.
				Group group = (Group) control;
				setControlBackground(group);
			} else if (control instanceof TabFolder) {
				TabFolder tabFolder = (TabFolder) control;
				setControlBackground(tabFolder);
			} else if (control instanceof CTabFolder) {
				CTabFolder tabFolder = (CTabFolder) control;
				setControlBackground(tabFolder);
			} else if (control instanceof SashForm) {
				SashForm sashForm = (SashForm) control;
				setControlBackground(sashForm);
			} else if (control instanceof ScrolledComposite) {
				ScrolledComposite scrolledComposite = (ScrolledComposite) control;
				setControlBackground(scrolledComposite);
			} else if (control instanceof HComposite) {
				HComposite composite = (HComposite) control;
				// An HComposite is recursed into only when forceInheritedBackgroudColor returns
				// true; otherwise it and its whole subtree keep their colors. This branch sits
				// before the Composite branch so that an HComposite which is also a Composite is
				// not recursed into unconditionally.
				if (composite.forceInheritedBackgroudColor()) {
					setControlBackground(composite);
				}
			} else if (control instanceof Composite) {
				Composite composite = (Composite) control;
				setControlBackground(composite);
			}
		}
	}

	/**
	 * Same walk as the one-argument version, but every colored widget gets bgColor. Here CoolBars
	 * are also recursed into. There is no HComposite or GridCombo branch, so those children take
	 * whichever later branch matches their type.
	 */
	public static void setControlBackground(Composite parent, Color bgColor) {
		parent.setBackground(bgColor);
		Control[] subControls = parent.getChildren();
		if (!(subControls.length > 0)) {
			return;
		}
		for (Control control : subControls) {
			if (control instanceof Label) {
				((Label) control).setBackground(bgColor);
			} else if (control instanceof Text) {
				Text text = (Text) control;
				if (!text.getEditable()) {
					text.setBackground(bgColor);
				}
			} else if (control instanceof StyledText) {
				continue;
			} else if (control instanceof Button) {
				((Button) control).setBackground(bgColor);
			} else if (control instanceof Combo) {
				continue;
			} else if (control instanceof CCombo) {
				continue;
			} else if (control instanceof List) {
				continue;
			} else if (control instanceof DateTime) {
				continue;
			} else if (control instanceof Spinner) {
				continue;
			} else if (control instanceof Slider) {
				continue;
			} else if (control instanceof Scale) {
				continue;
			} else if (control instanceof ProgressBar) {
				continue;
			} else if (control instanceof Link) {
				((Link) control).setBackground(bgColor);
			} else if (control instanceof Table) {
				continue;
			} else if (control instanceof TableCombo) {
				continue;
			} else if (control instanceof Grid) {
				continue;
			} else if (control instanceof Tree) {
				continue;
			} else if (control instanceof ToolBar) {
				ToolBar toolBar = (ToolBar) control;
				toolBar.setBackground(bgColor);
			} else if (control instanceof CoolBar) {
				CoolBar coolBar = (CoolBar) control;
				coolBar.setBackground(bgColor);
				setControlBackground(coolBar, bgColor);
			} else if (control instanceof ExpandBar) {
				ExpandBar expandBar = (ExpandBar) control;
				// Expand bars still go through setExpandBarBackground, which applies the theme
				// colors of the one-argument walk rather than bgColor.
				setExpandBarBackground(expandBar);
			} else if (control instanceof Group) {
				Group group = (Group) control;
				setControlBackground(group, bgColor);
			} else if (control instanceof TabFolder) {
				TabFolder tabFolder = (TabFolder) control;
				setControlBackground(tabFolder, bgColor);
			} else if (control instanceof CTabFolder) {
				CTabFolder tabFolder = (CTabFolder) control;
				setControlBackground(tabFolder, bgColor);
			} else if (control instanceof SashForm) {
				SashForm sashForm = (SashForm) control;
				setControlBackground(sashForm, bgColor);
			} else if (control instanceof ScrolledComposite) {
				ScrolledComposite scrolledComposite = (ScrolledComposite) control;
				setControlBackground(scrolledComposite, bgColor);
			} else if (control instanceof Composite) {
				Composite composite = (Composite) control;
				setControlBackground(composite, bgColor);
			}
		}
	}

	/**
	 * Only item controls that are Composites are recolored, and the ExpandBar itself keeps its own
	 * background.
	 */
	public static void setExpandBarBackground(ExpandBar expandBar) {
		ExpandItem[] items = expandBar.getItems();
		if (!(items.length > 0)) {
			return;
		}
		for (ExpandItem expandItem : expandBar.getItems()) {
			Control control = expandItem.getControl();
			if (control instanceof Composite) {
				Composite composite = (Composite) control;
				setControlBackground(composite);
			}
		}
	}

	/**
	 * Parses "r,g,b" into three ints; for example "230,238,250" becomes [230, 238, 250]. It
	 * returns null for null or empty input, or for anything other than exactly three parts: "1,2"
	 * gives null. Integer.valueOf throws NumberFormatException on non-numeric parts, including
	 * ones with spaces such as " 238". Values are not range-checked.
	 */
	public static int[] toColorArray(String rgb) {
		if (StringUtil.isStringEmptyOrNull(rgb))
			return null;
		String[] tempArr = rgb.split("\\,");
		if (tempArr.length != 3)
			return null;
		int[] colorDefine = new int[3];
		colorDefine[0] = Integer.valueOf(tempArr[0]);
		colorDefine[1] = Integer.valueOf(tempArr[1]);
		colorDefine[2] = Integer.valueOf(tempArr[2]);
		return colorDefine;
	}

	/**
	 * Builds an SWT RGB from a parsed string and returns null when toColorArray does. SWT's RGB
	 * constructor throws IllegalArgumentException for a component outside 0..255, so "300,0,0"
	 * fails here.
	 */
	public static RGB toRGB(String rgb) {
		int[] colorArray = toColorArray(rgb);
		if (colorArray != null && colorArray.length == 3) {
			RGB jfaceRGB = new RGB(colorArray[0], colorArray[1], colorArray[2]);
			return jfaceRGB;
		}
		return null;
	}
	/**
	 * Joins the values into a comma-separated string such as "230,238,250".
	 * 
	 * @param colorArray
	 * @return the joined string, or null if the array is empty
	 */
	public static String toRGB(int[] colorArray) {
		// The array must not be null, because the for-each loop dereferences it. Any length is
		// joined, not just three values.
		StringBuffer sb = new StringBuffer();
		for (int i : colorArray) {
			sb.append(String.valueOf(i));
			sb.append(",");
		}
		String rgb = sb.toString();
		// An empty array appends nothing, leaving an empty string, so null is returned.
		if (StringUtil.isStringEmptyOrNull(rgb))
			return null;
		// Drops the trailing comma: {230, 238, 250} builds "230,238,250," and returns
		// "230,238,250".
		return rgb.substring(0, rgb.length() - 1);
		
	}
}
