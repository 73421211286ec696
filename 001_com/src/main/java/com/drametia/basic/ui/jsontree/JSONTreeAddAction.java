/*
 * Asks the user for a name and appends a new node {"name": input} as the last sibling of the
 * selected node. The node goes into the root array when nothing is selected or the selection is
 * top-level. The view is then refreshed and expanded at the new node.
 */
package com.drametia.basic.ui.jsontree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drametia.basic.ui.util.ShellUtils;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.support.tools.StringUtil;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;

public class JSONTreeAddAction extends JSONTreeAction{

	public JSONTreeAddAction(IJSONTreeProvider subProvider) {
		super(subProvider, "添加");
		this.setImageDescriptor(ShareIcons.getImageDesc("添加.png"));
	}
	
	@Override
	public void run() {
		JSONObject addObj = getAddItem();
		if(addObj == null) {
			return;
		}
		
		JSONObject parent = this.treeProvider.getParentItem();
		JSONArray items = null;
		if(parent == null) {
			items = treeProvider.getRoot();
		}else {
			items = parent.getJSONArray("items");
		}
		items.add(addObj);
		treeProvider.refresh(addObj, true);
	}
	
	public JSONObject getAddItem(){

		InputDialog inputDialog = new InputDialog(ShellUtils.getActiveShell(), "添加", "请输入名称", "", new IInputValidator() {
			@Override
			public String isValid(String newText) {
				// While this returns a message the dialog keeps OK disabled, so an empty name
				// cannot be confirmed.
				if (StringUtil.isStringEmptyOrNull(newText)) {
					return "名称不能为空。";
				}
				return null;
			}
		});
		
		// Cancelling gives null, and run then changes nothing.
		if (inputDialog.open() != Window.OK) {
			return null;
		}
		String prjName = inputDialog.getValue();
		
		JSONObject addObj = new JSONObject();
		addObj.put("name", prjName);
	
		return addObj;
	}
	

}
