/*
 * Creates the add, add-child, move-up, move-down and delete actions in that order through
 * overridable factory methods, so a subclass can replace any one of them. The context menu is
 * rebuilt from these same actions each time it opens. After each selection change, the move
 * actions re-check whether they can run.
 */
package com.drametia.basic.ui.jsontree;

import com.drametia.basic.ui.action.HActionGrp;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;

public class JSONTreeActionGroup extends HActionGrp {
	protected IJSONTreeProvider treeProvider;

	public JSONTreeActionGroup(IJSONTreeProvider treeProvider) {
		this.treeProvider = treeProvider;
		
		addHAction(createAddAction(treeProvider));
		
		addHAction(createAddSubAction(treeProvider));
		
		addHAction(createMoveUpAction(treeProvider));
		
		addHAction(createMoveDownAction(treeProvider));
		
		addHAction(createDelAction(treeProvider));
	}
	
	protected JSONTreeMoveAction createMoveDownAction(IJSONTreeProvider subProvider) {
		return new JSONTreeMoveDownAction(subProvider);
	}
	
	protected JSONTreeMoveAction createMoveUpAction(IJSONTreeProvider subProvider) {
		return new JSONTreeMoveUpAction(subProvider);
	}
	
	protected JSONTreeDelAction createDelAction(IJSONTreeProvider subProvider) {
		return new JSONTreeDelAction(subProvider);
	}

	protected JSONTreeAddSubAction createAddSubAction(IJSONTreeProvider subProvider){
		return new JSONTreeAddSubAction(subProvider);
	}
	
	protected JSONTreeAddAction createAddAction(IJSONTreeProvider subProvider) {
		return new JSONTreeAddAction(subProvider);
	}

	@Override
	public void fillContextMenu(IMenuManager menuMgr) {

		// 清除旧菜单项
		menuMgr.removeAll();

		// 弹出前重新构建菜单
		menuMgr.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager menuMgr) {

				// 创建与工具栏对应的菜单项
				buildPopMenu(menuMgr);

			}
		});

		// 每次弹出前清空菜单
		menuMgr.setRemoveAllWhenShown(true);
	}

	protected void buildPopMenu(IMenuManager menuMgr) {

		// 避免重复添加.
		menuMgr.removeAll();

		// 工具项的弹出菜单
		actItems.forEach(hAction -> {
			menuMgr.add(hAction);
		});
	}
	

	/** Disables moving up at the start of a list and moving down at its end. */
	@Override
	public void updateActionBars() {
		actItems.forEach(hAction -> {
			// Only the move actions change their enabled state; add, add-child and delete are left
			// as they are.
			if (hAction instanceof JSONTreeMoveAction) {
				((JSONTreeMoveAction) hAction).updateEnable();
			}
		});
	}

	@Override
	public ActionContributionItem createActionContributionItem(IAction action){
		return createIconActionContributionItem(action);
	}

}
