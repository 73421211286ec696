/*
 * Move action with isUp false; it shifts the selected node one place toward the end of its list.
 */
package com.drametia.basic.ui.jsontree;

import com.drametia.mole.resourcemanager.define.ShareIcons;

public class JSONTreeMoveDownAction extends JSONTreeMoveAction {

	public JSONTreeMoveDownAction(IJSONTreeProvider subProvider) {
		super(subProvider, "下移", ShareIcons.getImageDesc("下移.png"), false);
	}

}
