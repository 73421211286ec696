/*
 * Content proposal adapter that adds no behaviour. Its constructor hands the control, content
 * adapter, proposal provider, activation key stroke and auto-activation characters unchanged to
 * ContentProposalAdapter.
 */
package com.drametia.basic.ui.grid.fieldassist;

import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposalProvider;
import org.eclipse.jface.fieldassist.IControlContentAdapter;
import org.eclipse.swt.widgets.Control;

/**
 * 变量内容提示适配器
 */
public class VariableContentAdapter extends ContentProposalAdapter {

	public VariableContentAdapter(Control control, IControlContentAdapter controlContentAdapter,
			IContentProposalProvider proposalProvider, KeyStroke keyStroke, char[] autoActivationCharacters) {
		super(control, controlContentAdapter, proposalProvider, keyStroke, autoActivationCharacters);
	}
}
