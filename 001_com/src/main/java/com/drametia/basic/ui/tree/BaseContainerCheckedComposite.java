/*
 * Swaps in a checkbox tree viewer in which checking a parent affects its children, and expands the
 * whole tree after each input.
 */
package com.drametia.basic.ui.tree;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public class BaseContainerCheckedComposite extends BaseTreeComposite
{

	public BaseContainerCheckedComposite(Composite parent)
	{
		super(parent);
	}
	/**
	 * Called from the superclass constructor as its viewer factory.
	 */
	protected TreeViewer createTreeViewer()
	{		
		return new ContainerCheckedTreeViewer(this,SWT.BORDER 
				 | SWT.H_SCROLL | SWT.V_SCROLL);
	}
	
	public BaseTreeComposite setInput(Object data)
	{
		super.setInput(data);
		treeViewer.expandAll();
		return this;
	}
}
