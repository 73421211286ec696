/*
 * Extends selection-change events with a callback that is told which JSON node was removed from
 * the tree.
 */
package com.drametia.basic.ui.jsontree;

import com.alibaba.fastjson.JSONObject;

import org.eclipse.jface.viewers.ISelectionChangedListener;

public interface IJSONTreeListener extends ISelectionChangedListener{
	
	public void delItem(JSONObject delItem);

}
