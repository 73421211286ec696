/*
 * Base for panels made of a top part, a bordered tree viewer and a toolbar part, stacked in a fill
 * grid layout. Each part comes from a subclass hook, and the constructor creates them in that
 * order. The controls returned by createTopPart and createToolbarPart are not used here.
 */
package com.drametia.basic.ui.tree;

import com.drametia.basic.ui.command.CommandComposite;
import com.drametia.basic.ui.layout.LayOutUtil;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

public abstract class AbstractTreeViewComposite extends CommandComposite
{
	
	protected TreeViewer    treeViewer;
	protected Tree          tree;
	
	public	AbstractTreeViewComposite(Composite parent, int style)
	{
		super(parent,style);
		createMainArea();
	}
	
	protected void createMainArea()
	{		
		GridLayout gridLayout = LayOutUtil.createFillGridLayout();		
		this.setLayout(gridLayout);	
	

		createTopPart(this);
		createTreePart(this);
		createToolbarPart(this);
	
	}
	



	protected void createTreePart(Composite parent)
	{
		treeViewer=new TreeViewer(parent, SWT.BORDER| SWT.V_SCROLL);
		tree=treeViewer.getTree ();
		tree.setLayoutData ( new GridData ( GridData.FILL_BOTH) );
		
		settingTreeViewer ();
	}
	

	/**
	 * Sets the label provider before the content provider; subclasses overriding this hook can
	 * change that order or add viewer settings.
	 */
	protected void settingTreeViewer ()
	{
		setLabelProvider ();
		
		setContentProvider ();
	}

	
	public abstract Control createTopPart(Composite parent);


	public abstract void setLabelProvider ();
	
	
	public abstract void setContentProvider ();
	
	
	
	public abstract Composite createToolbarPart(Composite parent);
	
}
