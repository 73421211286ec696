/*
 * Single-method contract for objects that can refresh themselves on demand.
 */
package com.drametia.basic.ui.widget.intf;

public interface IRefreshable {
	public void performRefresh();
}
