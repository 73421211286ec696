/*
 * Moves the selected node one place up or down among its siblings, with the direction fixed by
 * isUp. It sets its own enabled state using the same position checks, so run and updateEnable must
 * stay in step.
 */
package com.drametia.basic.ui.jsontree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.jface.resource.ImageDescriptor;

public class JSONTreeMoveAction extends JSONTreeAction {
	
	private boolean isUp;

	public JSONTreeMoveAction(IJSONTreeProvider subProvider,String text, ImageDescriptor imgDesc,boolean isUp) {
		super(subProvider, text);
		this.setImageDescriptor(imgDesc);
		this.isUp = isUp;
	}

	@Override
	public void run() {
		JSONObject selectItem = treeProvider.getSelectItem();
		if (selectItem == null) {
			return;
		}

		JSONArray items =null;
		JSONObject parentItem = treeProvider.getParentItem();
		if (parentItem == null) {
			items = treeProvider.getRoot();
		} else {
			items = parentItem.getJSONArray("items");
		}
		// indexOf returns the first element equal to selectItem, so the position is found by
		// content, not identity.
		int indexOf = items.indexOf(selectItem);
		if(indexOf == 0 && this.isUp) {
			return;
		}
		
		if(indexOf == items.size()-1 && !this.isUp) {
			return;
		}
				
		// Removing first shifts the later elements left, so inserting at indexOf ± 1 acts as a
		// swap. For example, in [a, b, c], moving b down removes it to give [a, c] and inserts it
		// at 2, giving [a, c, b].
		items.remove(selectItem);
		int newIndex =0;
		if(this.isUp) {
			newIndex = indexOf - 1;
		}else {
			newIndex = indexOf + 1;
		}
		items.add(newIndex, selectItem);
		treeProvider.refresh(selectItem, false);
	}
	
	public void updateEnable() {
		JSONObject selectItem = treeProvider.getSelectItem();
		if (selectItem == null) {
			setEnabled(false);
			return;
		}

		JSONArray items =null;
		JSONObject parentItem = treeProvider.getParentItem();
		if (parentItem == null) {
			items = treeProvider.getRoot();
		} else {
			items = parentItem.getJSONArray("items");
		}
		int indexOf = items.indexOf(selectItem);
		if(indexOf == 0 && this.isUp) {
			setEnabled(false);
			return;
		}
		
		if(indexOf == items.size()-1 && !this.isUp) {
			setEnabled(false);
			return;
		}
		
		setEnabled(true);
	}
	
}
