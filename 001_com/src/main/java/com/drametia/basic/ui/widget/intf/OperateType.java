/*
 * Kinds of operate-bar change passed to IOperateBarModifyListener.modify.
 */
package com.drametia.basic.ui.widget.intf;

public enum OperateType {
	ADD, INSERT, REPLACE, ADDSUB;
}
