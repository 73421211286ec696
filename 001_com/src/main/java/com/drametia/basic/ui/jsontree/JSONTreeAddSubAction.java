/*
 * Asks for a name and appends a new {"name": input} node as the last child of the selected node.
 * The node's "items" array is created first if it has none, and the view is then refreshed and
 * expanded at the new node.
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

public class JSONTreeAddSubAction extends JSONTreeAction{
	
	public  JSONTreeAddSubAction(IJSONTreeProvider subProvider){
		super(subProvider, "添加子项");
		this.setImageDescriptor(ShareIcons.getImageDesc("添加子项.png"));
	}
	
	@Override
	public void run() {
		// With no selection, getAddSubItem returns null before any dialog is shown, so nothing is
		// added.
		JSONObject addObj = getAddSubItem();
		if(addObj == null) {
			return;
		}
		

		JSONObject selectItem = treeProvider.getSelectItem();
		JSONArray items = selectItem.getJSONArray("items");

		// A leaf gets an empty "items" array here; once the key exists, the content provider
		// treats the node as expandable.
		if(items==null)
		{
			items = new JSONArray();
			selectItem.put("items", items);
		}
		
		items.add(addObj);
		treeProvider.refresh(addObj,true);
	}
	
	public JSONObject getAddSubItem(){
		
		JSONObject selectItem = treeProvider.getSelectItem();
		if(selectItem == null) {
			return null;
		}
		
		InputDialog inputDialog = new InputDialog(ShellUtils.getActiveShell(), "添加", "请输入名称", "", new IInputValidator() {
			@Override
			public String isValid(String newText) {
				if (StringUtil.isStringEmptyOrNull(newText)) {
					return "名称不能为空。";
				}
				return null;
			}
		});
		
		if (inputDialog.open() != Window.OK) {
			return null;
		}
		String prjName = inputDialog.getValue();
		
		JSONObject addObj = new JSONObject();
		addObj.put("name", prjName);
	
		return addObj;
	
	}

}
