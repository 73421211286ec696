/*
 * Lets a caller reach a DefaultColumnLabelProvider held behind an adapter.
 */
package com.drametia.basic.ui.grid.intf;

import com.drametia.basic.ui.grid.DefaultColumnLabelProvider;

public interface ILabelProviderAdapter {
	public DefaultColumnLabelProvider getOrgLabelProvider();

}
