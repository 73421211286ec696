/*
 * Shows, hides, lists and looks up views on the workbench page that
 * WorkbenchIntenalUtil.getActiveWorkbenchPage resolves, which is the active page or else the first
 * page. Each method fetches the page again on every call, and the class keeps no state.
 * getViewPart and hideView both go through getViewRef. The show and hide methods print any
 * exception and return normally, while getViewRef and getViewPart let exceptions reach the caller.
 */
package com.drametia.basic.ui.workbench;

import com.drametia.support.tools.ClassUtil;

import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.internal.WorkbenchPage;

/**
 * 界面层面的操作 <br>
 * 
 */
public class ViewInternalUtil {
	/**
	 * 得到当前的所有视图的引用
	 * 
	 * @return 取得失败会返回null或长度为0的数组
	 * @see org.eclipse.ui.PlatformUI#getWorkbench#getActiveWorkbenchWindow()#getActivePage()
	 */
	public static IViewReference[] getViewReferences() {

		// 11 is the search scope of WorkbenchPage.getViewReferences().
		return getViewReferences(11);
	}

	/**
	 * @see IWorkbenchPage#getViewReferences()
	 */
	public static IViewReference[] getViewReferences(int searchFlags) {
		// The flag is reduced to a boolean before WorkbenchPage's getViewReferences(boolean) is
		// found and invoked through ClassUtil: 13 passes true, while 11 and every other value pass
		// false.
		WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		if (workbenchPage == null)
			return null;

		// The served page searches with flags 11 (its default) or 13 (all perspectives) only.
		return (IViewReference[]) ClassUtil.invokeMethod(workbenchPage, ClassUtil.findMethod(WorkbenchPage.class, "getViewReferences", new Class[] { boolean.class }), new Object[] { searchFlags == 13 });

	}

	/**
	 * 返回可能是编辑器也可能是视图, 取决于用户单击
	 * 
	 * @see IWorkbenchPage#getActivePart()
	 */
	public static IWorkbenchPart getActiveViewPart() {
		WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		if (workbenchPage == null)
			return null;
		// The result can be an editor or a view, and it is null when no part is active.
		IWorkbenchPart workbenchPart = workbenchPage.getActivePart();
		if (workbenchPart != null)
			return workbenchPart;

		return null;
	}

	/**
	 * 显示视图
	 * 
	 * @see IWorkbenchPage#showView(String)
	 */
	public static void showView(String viewID) {
		try {
			WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
			// When there is no page, the NullPointerException is caught and printed like any other
			// failure.
			workbenchPage.showView(viewID);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 按次要ID显示视图
	 * 
	 * @see IWorkbenchPage#showView(String, String, int)
	 */
	public static void showView(String viewID, String secondaryID) {
		try {
			WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
			// The secondary id tells apart several instances of the same view id, and
			// VIEW_ACTIVATE also gives the shown view focus.
			workbenchPage.showView(viewID, secondaryID, IWorkbenchPage.VIEW_ACTIVATE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 隐藏视图
	 */
	public static void hideView(String viewID, String secondaryID) {
		try {
			IViewReference viewRef = ViewInternalUtil.getViewRef(viewID, secondaryID);
			// A view that is not open on the page has nothing to hide, so the method returns
			// without error.
			if (viewRef == null) {
				return;
			}

			WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
			workbenchPage.hideView(viewRef);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 空白的次要ID按null处理
	 * 
	 * @see IViewReference#getView(boolean)
	 */
	public static IViewPart getViewPart(String id, String secondaryId) {
		// A blank id such as "  " is looked up as null, so it matches the instance that has no
		// secondary id.
		IViewReference viewRef = ViewInternalUtil.getViewRef(id,
				secondaryId != null && !"".equals(secondaryId.trim()) ? secondaryId : null);
		if (viewRef != null)
			return viewRef.getView(false);
		return null;
	}

	/**
	 * @see IWorkbenchPage#findViewReference(String, String)
	 * @param id
	 *            视图ID
	 * @param secondaryId
	 *            次要ID
	 */
	public static IViewReference getViewRef(String id, String secondaryId) {
		WorkbenchPage wPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		// The page must exist, because wPage is dereferenced without a null check.
		return wPage.findViewReference(id, secondaryId);
	}

}
