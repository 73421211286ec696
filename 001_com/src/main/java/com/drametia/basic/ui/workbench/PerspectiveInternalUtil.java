package com.drametia.basic.ui.workbench;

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
			// A failure is only printed, so the caller cannot tell whether the perspective opened.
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
			return page.getActivePerspective();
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
		// An unknown id gives a null descriptor. The two false flags mean dirty parts are not
		// saved and the page stays open.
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
		// Needs an active page. Only perspectives already open in that page are searched.
		return curPage.findPerspective(id);
	}


	/**
	 * 删除PerspectiveListener监听<br/>
	 * @param  listener
	 */
	public static void removeListener(IPerspectiveListener listener) {
		IWorkbench workbench = PlatformUI.getWorkbench();
		// Does nothing without a workbench or an active window. A listener registered on another
		// window is not removed.
		if (workbench != null) {
			IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
			if (window != null) {
				window.removePerspectiveListener(listener);
			}
		}
	}


}
