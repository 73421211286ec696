/*
 * Looks up and changes the actions, tool bar items, menus and action-set contributions of the
 * active workbench window. Most per-id setters resolve a WWinPluginAction through getAction, which
 * reads the static action list of WWinPluginAction by reflection, and then change its enablement,
 * text, tooltip, image or check state, or run it. The tool bar helpers go through
 * getToolBarsInCoolBar, which collects the ToolBarManager of each ToolBarContributionItem2 in the
 * window's cool bar, while the menu helpers walk the top-level items of the shell's menu bar
 * looking for ActionSetContributionItem data. The registry helpers either remove whole action sets
 * from the ActionSetRegistry or clear the menubarPath and toolbarPath values held inside internal
 * ConfigurationElement objects, which they reach through reflection.
 */
package com.drametia.basic.ui.workbench;

import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.internal.registry.ConfigurationElement;
import org.eclipse.core.internal.registry.ConfigurationElementHandle;
import org.eclipse.core.internal.registry.ExtensionRegistry;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.internal.provisional.action.ToolBarContributionItem2;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ActionSetContributionItem;
import org.eclipse.ui.internal.ActionSetMenuManager;
import org.eclipse.ui.internal.PluginActionContributionItem;
import org.eclipse.ui.internal.PluginActionCoolBarContributionItem;
import org.eclipse.ui.internal.WWinPluginAction;
import org.eclipse.ui.internal.WorkbenchPage;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.registry.ActionSetRegistry;
import org.eclipse.ui.internal.registry.IActionSetDescriptor;

/**
 * 操作功能按钮帮助类
 * @see WWinPluginAction 工作台包含的静态功能按钮,
 * 在任意一个WorkBenchPage激活时都会保留其现有的状态，切换页面时不会改变
 */
@SuppressWarnings("restriction")
public class ActionInternalUtil {

	/**
	 * 设置<b>ACTION</b>菜单的是否启用
	 * @param id
	 * @param enabled
	 */
	public static void setActionEnable(String id, boolean enabled) {
		// getAction scans the whole static list on every call and returns null for an unknown id,
		// so an unknown id is ignored without any error; id must not be null because getAction
		// calls id.equals.
		WWinPluginAction action = getAction(id);
		if (action != null) {
			action.setEnabled(enabled);
		}
	}

	/**
	 * 设置<b>ACTION</b>功能的是否启用
	 * @param enabled
	 * @param ids
	 */
	public static void setActionEnable(boolean enabled, String... ids) {
		if (CollectionUtil.isEmpty(ids)) {
			return;
		}
		// Each id is looked up on its own, so unknown ids in the array are skipped while the known
		// ones are still changed.
		for (String id : ids) {
			setActionEnable(id, enabled);
		}
	}

	/**
	 * 设置<b>ACTION</b>菜单的是否启用
	 * @param menuIDs
	 * @param enable
	 */
	public static void setMenusetEnable(List<String> menuIDs, boolean enable) {
		// A null or empty list does nothing, and each entry goes through the same static-list
		// lookup, so a menu id here must be the id of a WWinPluginAction.
		if (menuIDs != null && menuIDs.size() > 0) {
			for (String mID : menuIDs) {
				setActionEnable(mID, enable);
			}
		}
	}

	/**
	 * 设置<b>ACTION</b>当前Workbench中的某个Action的提示
	 * @param id
	 * @param toolTipText
	 */
	public static void setToolTipText(String id, String toolTipText) {
		WWinPluginAction action = getAction(id);
		if (action != null) {
			action.setToolTipText(toolTipText);
		}
	}

	/**
	 * 设置<b>ACTION</b>当前Workbench中的某个Action的文字
	 * @param id
	 * @param toolTipText
	 */
	public static void setText(String id, String toolTipText) {
		// The value passed as toolTipText becomes the action's text (its label), not its tooltip.
		WWinPluginAction action = getAction(id);
		if (action != null) {
			action.setText(toolTipText);
		}
	}

	/**
	 * 设置<b>ACTION</b>当前Workbench中的某个Action的图标
	 * @param id
	 * @param newImage
	 */
	public static void setActionImage(String id, ImageDescriptor newImage) {
		WWinPluginAction action = getAction(id);
		if (action != null) {
			action.setImageDescriptor(newImage);
		}
	}

	/**
	 * 显示ACTION SET<br/>
	 * 会造成整个交换界面刷新，影响到界面的使用流畅性，慎用
	 * @param actionIDs
	 */
	public static void showActionSet(String... actionIDs) {
		if (CollectionUtil.isEmpty(actionIDs)) {
			return;
		}
		// The page is fetched once before the loop, and each id is then shown on that same page,
		// in array order.
		WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		// 显示相应ActionSet
		for (String exterID : actionIDs) {
			workbenchPage.showActionSet(exterID);
		}
	}


	/**
	 * 隐藏ACTION SET<br/>
	 * 会造成整个交换界面刷新，影响到界面的使用流畅性，慎用
	 * @param actionIDs
	 */
	public static void hideActionSet(String... actionIDs) {
		if (CollectionUtil.isEmpty(actionIDs)) {
			return;
		}
		// With no active page the action sets are left unchanged.
		WorkbenchPage workbenchPage = WorkbenchIntenalUtil.getActiveWorkbenchPage();
		// 隐藏相应ACTION SET
		if (workbenchPage != null) {
			for (String exterID : actionIDs) {
				workbenchPage.hideActionSet(exterID);
			}
		}
	}

	/**
	 * 获取界面Coolbar中的所有的CUSTOM工具栏
	 * @return
	 */
	public static List<ToolBarManager> getToolBarsInCoolBar() {
		// Returns null rather than an empty list when there is no WorkbenchWindow, no cool bar
		// manager or no cool bar items, so callers test the result with CollectionUtil.isEmpty.
		IWorkbenchWindow window = WorkbenchIntenalUtil.getActiveWorkbenchWindow();
		if (!(window instanceof WorkbenchWindow)) {
			return null;
		}
		ICoolBarManager coolBarManager2 = ((WorkbenchWindow) window).getCoolBarManager2();
		if (coolBarManager2 == null) {
			return null;
		}
		IContributionItem[] items = coolBarManager2.getItems();

		if (CollectionUtil.isEmpty(items)) {
			return null;
		}

		List<ToolBarManager> result = new ArrayList<>();
		for (IContributionItem item : items) {
			// Only ToolBarContributionItem2 entries carry a tool bar manager, so any other entry
			// in the cool bar is skipped.
			if (item instanceof ToolBarContributionItem2) {
				ToolBarContributionItem2 coolbarCItem = (ToolBarContributionItem2) item;
				// This cast expects the concrete ToolBarManager; a contribution item that holds
				// another IToolBarManager type would raise ClassCastException here.
				ToolBarManager toolBarManager = (ToolBarManager) coolbarCItem.getToolBarManager();
				result.add(toolBarManager);
			}
		}
		return result;
	}

	/**
	 * 设置界面Coolbar中的所有Item功能
	 * @param enable
	 */
	public static void setCoolbarItemEnable(boolean enable) {
		List<ToolBarManager> toolBarsInCoolBar = getToolBarsInCoolBar();
		if (CollectionUtil.isEmpty(toolBarsInCoolBar)) {
			return;
		}

		for (ToolBarManager toolBarManager : toolBarsInCoolBar) {
			ToolBar tbSet = toolBarManager.getControl();
			// The control is null until the tool bar widget is created and disposed once it is
			// torn down, and calling setEnabled on a disposed SWT widget throws, so these tool
			// bars are skipped.
			if (tbSet == null || tbSet.isDisposed()) {
				continue;
			}
			ToolItem[] tiFuncs = tbSet.getItems();
			if (CollectionUtil.isEmpty(tiFuncs)) {
				continue;
			}
			for (ToolItem ti : tiFuncs) {
				// This changes the SWT widget directly and bypasses the contribution items and
				// actions behind it.
				ti.setEnabled(enable);
			}
		}
	}

	/**
	 * 设置<b>ACTION</b>指定ID ToolItem是否可见
	 * @param id
	 * @param visible
	 */
	public static void setToolBarActionVisible(String id, boolean visible) {
		List<ToolBarManager> toolBarsInCoolBar = getToolBarsInCoolBar();
		if (!CollectionUtil.isEmpty(toolBarsInCoolBar)) {
			for (ToolBarManager tbm : toolBarsInCoolBar) {
				// Matching uses contribution item ids, not action ids, and every matching item in
				// every tool bar is changed, not just the first one.
				IContributionItem[] items = tbm.getItems();
				for (IContributionItem item : items) {
					if (id.equals(item.getId())) {
						item.setVisible(visible);
					}
				}
			}
		}
	}

	/**
	 * 设置<b>ACTION</b>指定ID ToolItem是否可用
	 * @param id
	 * @param enable 是否可用
	 */
	public static void setToolBarActionEnable(String id, boolean enable) {
		// Unlike setActionEnable, this resolves the action through the live cool bar widgets
		// rather than through the static action list.
		IAction toolBarAction = getToolBarAction(id);
		if (toolBarAction != null) {
			toolBarAction.setEnabled(enable);
		}
	}

	/**
	 * 设置<b>ACTION</b>指定ID ToolItem是否选中
	 * @param id
	 * @param checked
	 */
	public static void setToolBarActionCheck(String id, boolean checked) {
		IAction toolBarAction = getToolBarAction(id);
		if (toolBarAction != null) {
			toolBarAction.setChecked(checked);
		}
	}

	/**
	 * 获取Coolbar中ToolItem底层对应的操作
	 * @param id
	 * @return
	 */
	public static IAction getToolBarAction(String id) {
		List<ToolBarManager> toolBarsInCoolBar = getToolBarsInCoolBar();
		if (CollectionUtil.isEmpty(toolBarsInCoolBar)) {
			return null;
		}
		for (ToolBarManager tbm : toolBarsInCoolBar) {
			ToolBar toolBar = tbm.getControl();
			if (toolBar == null || toolBar.isDisposed()) {
				continue;
			}
			ToolItem[] items = toolBar.getItems();
			if (CollectionUtil.isEmpty(items)) {
				continue;
			}
			for (ToolItem item : items) {
				// Each ToolItem's data holds the contribution item that created it, and only
				// PluginActionCoolBarContributionItem entries expose a plugin action; the first
				// match across all tool bars is returned.
				if (item.getData() instanceof PluginActionCoolBarContributionItem) {
					PluginActionCoolBarContributionItem coolbarItem = (PluginActionCoolBarContributionItem) item.getData();
					IAction action = coolbarItem.getAction();
					if (id.equals(action.getId())) {
						return action;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 设置COOLBAR的所有ToolItem是否可见（分隔符除外）
	 * @param visible true设置可见,false设置不可见
	 */
	public static void setCoolbarItemVisible(boolean visible) {

		// Requires an active window that is a WorkbenchWindow: no window gives a
		// NullPointerException and any other window type a ClassCastException.
		ICoolBarManager coolBarManager2 = ((WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow()).getCoolBarManager2();

		if (coolBarManager2 == null) {
			return;
		}
		IContributionItem[] items = coolBarManager2.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		for (IContributionItem item : items) {
			// Group markers and other entries hold no tool bar.
			if (!(item instanceof ToolBarContributionItem2)) {
				continue;
			}
			ToolBarContributionItem2 coolbarCItem = (ToolBarContributionItem2) item;
			IToolBarManager toolBarManager = coolbarCItem.getToolBarManager();
			IContributionItem[] toolbarItems = toolBarManager.getItems();

			for (IContributionItem titem : toolbarItems) {
				if (!(titem instanceof Separator)) {
					titem.setVisible(visible);
				}
			}
			// update(true) forces each tool bar to rebuild its widgets so that the visibility
			// change appears, and the cool bar update that follows lays the cool bar out again.
			toolBarManager.update(true);
		}
		coolBarManager2.update(true);
	}

	/**
	 * 通过反射读取WWinPluginAction中的静态功能列表
	 */
	private static ArrayList<WWinPluginAction> getWorkBenchActionList() {
		try {
			// The private static field is read by name; if the field is missing or cannot be read,
			// the exception is printed and null is returned, which getAction treats as having no
			// actions.
			Field field = WWinPluginAction.class.getDeclaredField("staticActionList");
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			ArrayList<WWinPluginAction> actionList = (ArrayList<WWinPluginAction>) field.get(WWinPluginAction.class);
			return actionList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取工作台包含的功能
	 * @see WWinPluginAction
	 */
	public static WWinPluginAction getAction(String id) {
		ArrayList<WWinPluginAction> workBenchActionList = getWorkBenchActionList();
		if (CollectionUtil.isEmpty(workBenchActionList)) {
			return null;
		}

		for (WWinPluginAction action : workBenchActionList) {
			// The first action with an equal id wins, and the comparison is case-sensitive.
			if (id.equals(action.getId())) {
				return action;
			}
		}
		return null;
	}

	/**
	 * 获取ACTION SET对应的MENU
	 * @param id
	 * @return
	 */
	public static MenuManager getMenuManager(String id) {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return null;
		}

		// Only the top-level menu bar items are inspected; submenus nested below them are not
		// searched.
		Menu menuBar = window.getShell().getMenuBar();
		if (menuBar == null) {
			return null;
		}

		for (int i = 0; i < menuBar.getItemCount(); i++) {
			MenuItem mi = menuBar.getItem(i);
			if (mi.getData() instanceof ActionSetContributionItem) {
				ActionSetContributionItem data = (ActionSetContributionItem) mi.getData();
				// An item with a matching id whose inner item is not a MenuManager is passed over,
				// and the search goes on.
				if (data.getId().equals(id)) {
					if (data.getInnerItem() instanceof MenuManager) {
						return (MenuManager) data.getInnerItem();
					}
				}
			}
		}

		return null;
	}

	/**
	 * 获取ACTION SET对应的MENU
	 * @param id
	 * @return
	 */
	public static MenuItem getMenuBarMenu(String id) {
		// Requires an active workbench window, because the window is used without a null check.
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		Menu menuBar = window.getShell().getMenuBar();
		if (menuBar == null) {
			return null;
		}

		for (int i = 0; i < menuBar.getItemCount(); i++) {
			MenuItem mi = menuBar.getItem(i);
			if (mi.getData() instanceof ActionSetContributionItem) {
				ActionSetContributionItem data = (ActionSetContributionItem) mi.getData();
				if (data.getId().equals(id)) {
					return mi;
				}
			}
		}

		return null;
	}

	public static void addMenuManager(MenuManager mgrSrc, MenuManager mgrNew, String insertID) {
		// JFace's insertBefore puts mgrNew directly ahead of the item with insertID and throws
		// IllegalArgumentException when mgrSrc has no such item.
		mgrSrc.insertBefore(insertID, mgrNew);
	}

	/**
	 * 按照ACTION SETITEM ID排序
	 * @param menuItemID
	 */
	public static void reOrderMenuItem(String menuItemID) {

		MenuItem viewMi = getMenuBarMenu(menuItemID);
		if (viewMi == null) {
			return;
		}
		// getMenuBarMenu returns only items whose data is an ActionSetContributionItem, so this
		// cast holds.
		ActionSetContributionItem data = (ActionSetContributionItem) viewMi.getData();
		if (!(data.getInnerItem() instanceof ActionSetMenuManager)) {
			return;
		}

		ActionSetMenuManager menuMgr = ((ActionSetMenuManager) data.getInnerItem());
		IContributionItem[] items = menuMgr.getItems();
		if (CollectionUtil.isEmpty(items)) {
			return;
		}
		List<ActionSetContributionItem> processItems = new ArrayList<>();
		List<IContributionItem> unProcessItems = new ArrayList<>();
		// Items that wrap a PluginActionContributionItem go to processItems for sorting, and every
		// other item keeps its original relative order in unProcessItems.
		for (IContributionItem cItem : items) {
			// 将是否排序的添加到对应的列表
			if (!(cItem instanceof ActionSetContributionItem)) {
				unProcessItems.add(cItem);
				continue;
			}
			ActionSetContributionItem actCitem = (ActionSetContributionItem) cItem;
			IContributionItem innerItem = actCitem.getInnerItem();
			if (!(innerItem instanceof PluginActionContributionItem)) {
				unProcessItems.add(cItem);
				continue;
			}
			processItems.add(actCitem);
		}

		// 按ActionSet ID的最后一个字符排序
		Collections.sort(processItems, new Comparator<ActionSetContributionItem>() {
			@Override
			public int compare(ActionSetContributionItem o1, ActionSetContributionItem o2) {
				// Only the last character of each action set id is compared: for ids ending in '2'
				// and '1' the result is 50 - 49 = 1, so the one ending in '1' comes first, and ids
				// ending "10" and "0" compare equal, which keeps their existing order because
				// Collections.sort is stable.
				String actID1 = o1.getActionSetId();
				String actID2 = o2.getActionSetId();
				if (StringUtil.isStringEmptyOrNull(actID1)) {
					return -1;
				}
				if (StringUtil.isStringEmptyOrNull(actID2)) {
					return 1;
				}
				char act1Order = actID1.charAt(actID1.length() - 1);
				char act2Order = actID2.charAt(actID2.length() - 1);
				return Integer.valueOf(act1Order) - Integer.valueOf(act2Order);
			}
		});

		IContributionManager parentMenuMgr = menuMgr.getParent();
		if (parentMenuMgr == null) {
			return;
		}
		// After removeAll the unsorted items are added back first and the sorted ones after them,
		// so every item that is not a plugin action ends up ahead of the sorted actions.
		parentMenuMgr.removeAll();
		if (!CollectionUtil.isEmpty(unProcessItems)) {
			// 不排序的部分
			for (IContributionItem iContributionItem : unProcessItems) {
				parentMenuMgr.add(iContributionItem);
			}
		}

		if (!CollectionUtil.isEmpty(processItems)) {
			// 排列的部分
			for (IContributionItem iContributionItem : processItems) {
				parentMenuMgr.add(iContributionItem);
			}
		}
	}

	/**
	 * 删除激活的Actionset相关联的内容，工具菜单，自定义工具栏功能，快捷键注册，Contextmenu相关
	 */
	public static void removeActionSet(List<String> actionSetIDs) {

		ActionSetRegistry reg = WorkbenchPlugin.getDefault().getActionSetRegistry();
		IActionSetDescriptor[] actionSets = reg.getActionSets();
		for (int i = 0; i < actionSets.length; i++) {
			// Membership is an exact List.contains match on the descriptor id; the declaring
			// extension of each match is removed, with the descriptor passed as the object to
			// drop.
			if (actionSetIDs.contains(actionSets[i].getId())) {
				IExtension ext = actionSets[i].getConfigurationElement().getDeclaringExtension();
				reg.removeExtension(ext, new Object[] { actionSets[i] });
			}
		}
	}

	public static void removeAction(List<String> actions) {

		ExtensionRegistry extensionRegistry = (ExtensionRegistry)Platform.getExtensionRegistry();
		// 查询actionSets Extension
		IConfigurationElement[] confElems = extensionRegistry.getConfigurationElementsFor("org.eclipse.ui.actionSets");

		// 遍历扩展点里所有actionSets
		for (IConfigurationElement confElem : confElems) {
			// 遍历actionSets下面的actions
			IConfigurationElement[] actSetElems = confElem.getChildren();
			for (IConfigurationElement actSetElem : actSetElems) {
				String idAttr = actSetElem.getAttribute("id");
				// 判断id是否想要隐藏的action
				if (actions.contains(idAttr)) {
					// The handle hides the backing ConfigurationElement, so its non-public
					// getConfigurationElement is invoked reflectively to reach it.
					ConfigurationElementHandle elemet = (ConfigurationElementHandle) actSetElem;
					Method findMethod = ClassUtil.findMethod(ConfigurationElementHandle.class, "getConfigurationElement", new Class[] {});
					findMethod.setAccessible(true);
					ConfigurationElement confElement = (ConfigurationElement) ClassUtil.invokeMethod(elemet, findMethod, new Object[] {});
					// 把menuPath改为null，使得无法显示出来
					String[] fieldValue = (String[]) ClassUtil.getFieldValue(ConfigurationElement.class, "propertiesAndValue", confElement);
					for (int k = 0; k < fieldValue.length; k++) {
						if ("menubarPath".equals(fieldValue[k])) {
							fieldValue[k + 1] = null;
						} else if ("toolbarPath".equals(fieldValue[k])) {
							fieldValue[k + 1] = null;
						}
					}
				}
			}
		}
	}

	/**
	 * 删除ActionSets下的其他Actions，只保留指定的actions
	 * @param actionSetID
	 * @param keepActionIDs
	 */
	public static void keepActions(String actionSetID, List<String> keepActionIDs) {
		ActionSetRegistry reg = WorkbenchPlugin.getDefault().getActionSetRegistry();
		IActionSetDescriptor[] actionSets = reg.getActionSets();
		for (int i = 0; i < actionSets.length; i++) {
			IActionSetDescriptor curActionSet = actionSets[i];
			if (actionSetID.contains(curActionSet.getId())) {
				// 根据传入keepActionIDs保留actionset下的actions
				IConfigurationElement[] confElements = curActionSet.getConfigurationElement().getChildren();
				if (CollectionUtil.isEmpty(confElements)) {
					return;
				}
				for (IConfigurationElement confElement : confElements) {
					String idAttr = confElement.getAttribute("id");
					// 判断id是不需要保留的actions
					if (!keepActionIDs.contains(idAttr)) {
						ConfigurationElementHandle elemet = (ConfigurationElementHandle) confElement;
						Method findMethod = ClassUtil.findMethod(ConfigurationElementHandle.class, "getConfigurationElement", new Class[] {});
						findMethod.setAccessible(true);
						ConfigurationElement cElement = (ConfigurationElement) ClassUtil.invokeMethod(elemet, findMethod, new Object[] {});
						// 把menuPath改为null，使得无法显示出来
						String[] fieldValue = (String[]) ClassUtil.getFieldValue(ConfigurationElement.class, "propertiesAndValue", cElement);
						for (int k = 0; k < fieldValue.length; k++) {
							if ("menubarPath".equals(fieldValue[k])) {
								fieldValue[k + 1] = null;
								// Skipping the value slot that was just cleared means the next
								// check lands on the next attribute name.
								k++;
							} else if ("toolbarPath".equals(fieldValue[k])) {
								fieldValue[k + 1] = null;
								k++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * <pre>
	 * 返回action菜单下的menuPath
	 * 无法获取到的返回null
	 * </pre>
	 * @param action
	 * @return
	 */
	public static String getActionMenuPath(String action) {
		ExtensionRegistry extensionRegistry = (ExtensionRegistry)Platform.getExtensionRegistry();
		// 查询actionSets Extension
		IConfigurationElement[] confElems = extensionRegistry.getConfigurationElementsFor("org.eclipse.ui.actionSets");

		// 遍历扩展点里所有actionSets
		for (IConfigurationElement confElem : confElems) {
			// 遍历actionSets下面的actions
			IConfigurationElement[] actSetElems = confElem.getChildren();
			for (IConfigurationElement actSetElem : actSetElems) {
				String idAttr = actSetElem.getAttribute("id");
				// 判断id是否想要的action
				if (action.equalsIgnoreCase(idAttr)) {
					ConfigurationElementHandle elemet = (ConfigurationElementHandle) actSetElem;
					Method findMethod = ClassUtil.findMethod(ConfigurationElementHandle.class, "getConfigurationElement", new Class[] {});
					findMethod.setAccessible(true);
					ConfigurationElement confElement = (ConfigurationElement) ClassUtil.invokeMethod(elemet, findMethod, new Object[] {});
					// 获取menuPath
					String[] fieldValue = (String[]) ClassUtil.getFieldValue(ConfigurationElement.class, "propertiesAndValue", confElement);
					for (int k = 0; k < fieldValue.length; k++) {
						if ("menubarPath".equals(fieldValue[k])) {
							return fieldValue[k + 1];
						}
					}
				}
			}
		}
		return null;
	}


	/**
	 * 按ID运行工作台的功能
	 * 
	 * @param id
	 */
	public static void runAction(String id) {
		WWinPluginAction action = getAction(id);
		if (action == null) {
			return;
		}
		// Runs the action synchronously on the calling thread; an unknown id does nothing.
		action.run();
	}

	/**
	 * 设置按钮选中状态
	 * @param id
	 * @param checked
	 */
	public static void setActionCheck(String id, boolean checked) {
		WWinPluginAction action = getAction(id);
		if (action != null) {
			action.setChecked(checked);
		}
	}


}
