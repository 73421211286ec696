/*
 * Shows a perspective and a view in the active workbench window, and finds the SWT ToolBar that
 * holds the perspective switcher in that window's trim. getPerspectiveBar goes from the window to
 * its e4 model and then to the first trim bar drawn as a Composite. findPerspectiveBar then
 * searches that Composite's widget tree depth first for the container whose CSS id is
 * PerspectiveSwitcher.
 */
package com.drametia.basic.ui.workbench;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.List;

import org.eclipse.e4.ui.model.application.ui.basic.MTrimBar;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.basic.impl.TrimmedWindowImpl;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * 透视图的操作
 *
 */
public class PerspectiveOperation {

	/**
	 * 显示首页的透视图和我的首页视图
	 * 
	 * @param homePer
	 *            透视图ID
	 * @param homeView
	 *            首页视图ID
	 */
	public static void showHomepage(String homePer, String homeView) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		// If any of the three steps throws, the steps after it are skipped and the exception is
		// dropped.
		try {
			workbench.showPerspective(homePer, workbench.getActiveWorkbenchWindow());
			ViewInternalUtil.showView(homeView);
			// getViewPart turns the empty secondary id into null, so this looks up the view
			// instance that has no secondary id.
			ViewInternalUtil.getViewPart(homeView, "");
		} catch (Exception e) {
		}

	}

	/**
	 * find! 在容器中得到含有透视图的Bar(一般是含圆形平台切换的Bar)!<br>
	 * 递归查找!<br>
	 * <br>
	 * 
	 * @param container
	 *            查找的容器
	 */
	private static ToolBar findPerspectiveBar(Composite container) {

		// The e4 renderer keeps each element's CSS id in the widget data under this key.
		Object cssIDObj = container.getData("org.eclipse.e4.ui.css.id");
		// Inside the switcher container only direct children are checked, and the first ToolBar is
		// returned; with none, null ends this branch without descending further.
		if ((cssIDObj instanceof String) && StringUtil.sameStr("PerspectiveSwitcher", (String) cssIDObj)) {
			Control[] childsControl = container.getChildren();
			for (Control control : childsControl) {
				if (control instanceof ToolBar)
					return (ToolBar) control;
			}
			return null;
		}

		Control[] childsControl = container.getChildren();
		// Children are visited in order and each Composite is searched recursively, so the first
		// match in depth-first order wins.
		for (Control control : childsControl) {
			if (control instanceof Composite) {
				ToolBar tbFind = findPerspectiveBar((Composite) control);
				if (tbFind != null)
					return tbFind;
			}
		}
		return null;
	}

	/**
	 * 在当前的活动对话框中的有TrimBar中找到那个透视图的ToolBar<br>
	 * 注意查找的是活动对话框的TrimBar!!<br>
	 * <br>
	 */
	public static ToolBar getPerspectiveBar() {

		IWorkbenchWindow workbenchWindow = WorkbenchIntenalUtil.getActiveWorkbenchWindow();
		// This also rejects a null window, since instanceof is false for null.
		if (!(workbenchWindow instanceof WorkbenchWindow))
			return null;
		MWindow model = ((WorkbenchWindow) workbenchWindow).getModel();
		// Only the trimmed window model gives access to trim bars.
		if (!(model instanceof TrimmedWindowImpl))
			return null;
		List<MTrimBar> trimBars = ((TrimmedWindowImpl) model).getTrimBars();
		if (CollectionUtil.isEmpty(trimBars))
			return null;
		// 只在第一个以Composite为控件的TrimBar中查找
		for (MTrimBar mTrimBar : trimBars) {
			Object wObj = mTrimBar.getWidget();
			if (!(wObj instanceof Composite))
				continue;

			Composite container = (Composite) wObj;
			return findPerspectiveBar(container);
		}
		return null;
	}
}
