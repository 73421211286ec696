/*
 * Removes the selected node from its parent's "items" array, or from the root array for a
 * top-level node. It then tells the provider's listeners and refreshes the whole tree.
 */
package com.drametia.basic.ui.jsontree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drametia.mole.resourcemanager.define.ShareIcons;

public class JSONTreeDelAction extends JSONTreeAction {

	public JSONTreeDelAction(IJSONTreeProvider subProvider) {
		super(subProvider, "删除");
		this.setImageDescriptor(ShareIcons.getImageDesc("delete.gif"));
	}

	@Override
	public void run() {
		JSONObject selectItem = treeProvider.getSelectItem();
		if (selectItem == null) {
			return;
		}

		JSONObject parentItem = treeProvider.getParentItem();
		JSONArray items = null;
		if (parentItem == null) {
			items = treeProvider.getRoot();
		} else {
			items = parentItem.getJSONArray("items");
		}

		// JSONArray.remove(Object) drops the first element that equals selectItem.
		items.remove(selectItem);
		treeProvider.notify(selectItem, IJSONTreeProvider.TREEOPERATOR.DEL);
		treeProvider.refresh(null, false);
	}

}
