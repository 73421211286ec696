/*
 * Base class for the tree actions; it keeps the provider through which they read and edit the
 * tree.
 */
package com.drametia.basic.ui.jsontree;

import com.drametia.basic.ui.action.HAction;

public class JSONTreeAction extends HAction{
	
	protected IJSONTreeProvider treeProvider;
	
	public JSONTreeAction(IJSONTreeProvider subProvider, String text) {
		super(text);
		this.treeProvider = subProvider;
	}

}
