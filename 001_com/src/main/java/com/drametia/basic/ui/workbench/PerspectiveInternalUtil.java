/*
 * Shows, closes and looks up perspectives of the active workbench window, and removes perspective
 * listeners from it. The window, workbench and page come from WorkbenchIntenalUtil, and the
 * internal Perspective objects are reached by reflective calls to WorkbenchPage methods made
 * through ClassUtil.
 */
package com.drametia.basic.ui.workbench;

import com.drametia.support.tools.ClassUtil;

import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.internal.Perspective;
import org.eclipse.ui.internal.WorkbenchPage;

/**
 * 操作Perspective帮助类
 */
public class PerspectiveInternalUtil {


	/**
	 * 显示Perspective 透视图
	 * @param id
	 */
	public static void showPerspecive(String id) {
		IWorkbenchWindow window = WorkbenchIntenalUtil.getActiveWorkbenchWindow();
		IWorkbench workbench = WorkbenchIntenalUtil.getActiveWorkbench();
		try {
			// A WorkbenchException is printed and not rethrown, so when the switch fails the
			// current perspective stays and the caller is not told.
			workbench.showPerspective(id, window);
		} catch (WorkbenchException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前激活的Perspective对象
	 * @return
	 */
	public static Perspective getActivePerspective() {
		WorkbenchPage page = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		if (page != null) {
			// The non-public getActivePerspective is found by name with no parameters and invoked
			// on the page.
			return (Perspective) ClassUtil.invokeMethod(page, ClassUtil.findMethod(WorkbenchPage.class, "getActivePerspective", new Class[0]), new Object[0]);
		}
		return null;
	}

	/**
	 * 关闭Perspective<br/>
	 * @param  id
	 */
	public static void closePerspective(String id) {
		IWorkbench workBench = WorkbenchIntenalUtil.getActiveWorkbench();
		WorkbenchPage curPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		if (curPage == null) {
			return;
		}
		IPerspectiveDescriptor curPer = workBench.getPerspectiveRegistry().findPerspectiveWithId(id);
		// 实际关闭Perspective
		curPage.closePerspective(curPer, false, false);
	}


	/**
	 * 获取指定的Perspective<br/>
	 * @param  id
	 */
	public static Perspective getPerspective(String id) {
		WorkbenchPage curPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		// Scans the siblings of the current perspective in its parent container and converts the
		// first model element with an equal id through the page's non-public
		// getPerspective(MPerspective); an active page is required.
		for (MUIElement perspective : curPage.getCurrentPerspective().getParent().getChildren()) {
			if (perspective.getElementId().equals(id))
				return (Perspective) ClassUtil.invokeMethod(curPage, ClassUtil.findMethod(WorkbenchPage.class, "getPerspective", new Class[] { MPerspective.class }), new Object[] { perspective });
		}
		return null;
	}


	/**
	 * 删除PerspectiveListener监听<br/>
	 * @param  listener
	 */
	public static void removeListener(IPerspectiveListener listener) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		// The null checks let this be called when no workbench or active window exists, in which
		// case nothing is removed.
		if (workbench != null) {
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			if (window != null) {
				window.removePerspectiveListener(listener);
			}
		}
	}


}
