/*
 * Callback that is told which OperateType change an operate bar made.
 */
package com.drametia.basic.ui.widget.intf;

public interface IOperateBarModifyListener {
	public void modify(OperateType operateType);
}
