/*
 * Contract for panels that send, receive and react to UI update notifications.
 */
package com.drametia.basic.ui.widget.intf;

public interface IUpdateUINotify {
	/*
	 * 外部更新UI后，通知本CompositePanel
	 */
	public void updateUIByNotify();

	public void notifyUpdateUI();

	public void refreshAll();
}
