/*
 * Two-column composite that pairs a control supplied by a subclass with a red marker label: an
 * asterisk when the field is necessary, a blank otherwise. The control fills and grabs space in
 * both directions in the first column.
 */
package com.drametia.basic.ui.widget;

import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class NecessaryPointComposite extends HComposite {

	private Control control = null;
	private boolean necessary = false;

	public NecessaryPointComposite(Composite parent, int style,
			boolean necessary) {
		super(parent, style);
		// Set before createControl runs, so the subclass can already read isNecessary.
		this.necessary = necessary;

		GridLayoutFactory.fillDefaults().numColumns(2).applyTo(this);
		// createControl runs before any subclass constructor body, and it must create its control
		// with this composite as parent so the control lands in the first column.
		this.control = createControl();
		GridDataFactory.fillDefaults().grab(true, true).applyTo(control);
		HLabel lblNotify = WidgetFactory.createHLabel(this, getNecessaryText(),
				SWT.NONE);
		lblNotify.setForeground(ResourceManager.getSystemColor(SWT.COLOR_RED));
	}
	
	private String getNecessaryText()
	{
		return necessary?"*":" ";
	}

	public NecessaryPointComposite(Composite parent, boolean necessary) {
		this(parent, SWT.NONE, necessary);
	}

	public abstract Control createControl();

	public Control getControl() {
		return control;
	}

	public boolean isNecessary() {
		return necessary;
	}
}
