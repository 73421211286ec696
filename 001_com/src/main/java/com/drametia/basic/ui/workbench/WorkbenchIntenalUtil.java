/*
 * Resolves the current workbench window and page with fallbacks, and loads product images. The
 * window falls back to the first open window and the page to the first page, and both are cast to
 * internal implementation classes that the other workbench helpers use. getBackgroudImage reads
 * private fields by reflection to reach the activator of the product's defining bundle. It uses
 * the activator's class as the anchor for an icons path.
 */
package com.drametia.basic.ui.workbench;

import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.internal.framework.BundleContextImpl;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;

/**
 * Workbench内部操作!不稳定的<br>
 * 
 */
public class WorkbenchIntenalUtil {

	/**
	 * 得到当前的Workbench<br>
	 */
	public static IWorkbench getActiveWorkbench() {
		return PlatformUI.getWorkbench();
	}

	/**
	 * 得到当前激活的WorkbenchWindow,没有激活的则取第一个,失败返回null
	 * 
	 * @see PlatformUI#getWorkbench()
	 * @see IWorkbenchWindow
	 */
	public static WorkbenchWindow getActiveWorkbenchWindow() {
		IWorkbench workbench = PlatformUI.getWorkbench();
		IWorkbenchWindow window = workbench.getActiveWorkbenchWindow();
		// With no active window, the first open window is used; with no windows at all, the result
		// stays null.
		if (window == null && workbench.getWorkbenchWindowCount() > 0)
			window = workbench.getWorkbenchWindows()[0];

		// A null window casts to null, and a window of another implementation class throws
		// ClassCastException.
		return (WorkbenchWindow) window;

	}

	/**
	 * 得到当前活动的 页面<br>
	 * 
	 * @see org.eclipse.ui.PlatformUI#getWorkbench#getActiveWorkbenchWindow()#getActivePage()<br>
	 */
	public static WorkbenchPage getActiveWorkbenchPage() {
		IWorkbenchWindow activeWorkbenchWindow = getActiveWorkbenchWindow();
		if (activeWorkbenchWindow == null)
			return null;

		IWorkbenchPage page = activeWorkbenchWindow.getActivePage();
		// As with the window, the first page is the fallback when none is active.
		if (page == null) {
			IWorkbenchPage[] pages = activeWorkbenchWindow.getPages();
			if (!CollectionUtil.isEmpty(pages))
				page = pages[0];
		}

		return (WorkbenchPage) page;

	}

	/**
	 * 根据指定的名称从product定义插件的icons目录取图片.先找“.bmp”,找不到再找“.png”<br>
	 * <br>
	 * 
	 * @param belongCls
	 *            当前物理类(或同路径下)
	 * @param aboutName
	 *            文件名(不含文件格式)
	 */
	public static Image getBackgroudImage(Class<?> belongCls, String aboutName) {
		// A product must be defined, because its defining bundle is read without a check.
		IProduct product = Platform.getProduct();
		Bundle bundle = product.getDefiningBundle();
		// The bundle's context field and then the context's activator field are read reflectively,
		// and a null at either step keeps belongCls as the anchor.
		BundleContextImpl bcImpl = (BundleContextImpl) ClassUtil.getFieldValue(bundle.getClass(), "context", bundle);
		Class resCls = belongCls;
		if (bcImpl != null) {
			BundleActivator activator = (BundleActivator) ClassUtil.getFieldValue(bcImpl.getClass(), "activator",
					bcImpl);
			if (activator != null)
				resCls = activator.getClass();
		}

		// .bmp is tried first and .png only if the .bmp is missing, for example "icons/about.bmp"
		// then "icons/about.png". If neither exists, ResourceManager's placeholder is returned.
		String imgPath = "icons/" + aboutName + ".bmp";
		if (ResourceManager.findResource(resCls, imgPath) == null)
			imgPath = "icons/" + aboutName + ".png";
		// The image is loaded from whichever path the .bmp check chose, relative to resCls.
		return ResourceManager.getImage(resCls, imgPath);
	}

}
