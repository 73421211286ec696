/*
 * Callback asked to query the page number chosen on a page bar.
 */
package com.drametia.basic.ui.widget.intf;

public interface IPageBarListener {
	public void queryByPageNo(int page);
}
