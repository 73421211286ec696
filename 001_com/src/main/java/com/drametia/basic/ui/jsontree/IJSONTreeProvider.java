/*
 * Lets tree actions read the selected node, its parent and the root array, refresh the view and
 * report operations, without knowing the widget.
 */
package com.drametia.basic.ui.jsontree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.eclipse.nebula.widgets.grid.Grid;

public interface IJSONTreeProvider {
	public enum TREEOPERATOR{ADD,ADDSUB,MOVEUP,MOVEDOWN,DEL}
	
	public Grid getGrid();
	
	public JSONObject getSelectItem();
	
	public JSONObject getParentItem();
	
	public JSONArray getRoot();
	
	public void refresh(JSONObject item, boolean expand);
	
	public void notify(JSONObject item, TREEOPERATOR opt);
}
