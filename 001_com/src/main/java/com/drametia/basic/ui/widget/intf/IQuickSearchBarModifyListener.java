/*
 * Callback that receives the current text whenever a quick search bar changes.
 */
package com.drametia.basic.ui.widget.intf;

public interface IQuickSearchBarModifyListener {
	public void modify(String searchString);
}
