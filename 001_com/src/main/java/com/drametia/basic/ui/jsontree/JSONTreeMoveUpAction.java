/*
 * Move action with isUp true; it shifts the selected node one place toward the start of its list.
 */
package com.drametia.basic.ui.jsontree;

import com.drametia.mole.resourcemanager.define.ShareIcons;

public class JSONTreeMoveUpAction extends JSONTreeMoveAction {

	public JSONTreeMoveUpAction(IJSONTreeProvider subProvider) {
		super(subProvider, "上移", ShareIcons.getImageDesc("上移.png"), true);
	}

}
