/*
 * Wraps a single tree viewer in a fill layout with default content and label providers, and
 * exposes setters that return this so calls can be chained. Subclasses choose the viewer by
 * overriding createTreeViewer.
 */
package com.drametia.basic.ui.tree;

import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.widget.HComposite;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.TreePath;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class BaseTreeComposite extends HComposite
{
	protected TreeViewer treeViewer;

	public BaseTreeComposite(Composite parent)
	{
		super(parent, SWT.NONE);
		this.setLayout(new FillLayout());
		// createTreeViewer is a hook called inside the constructor. The providers are set right
		// after it, so a subclass viewer receives the same defaults.
		treeViewer=createTreeViewer();
		setContentProvider(new CommonContentProvider());
		setLabelProvider(new ColumnLabelProvider());
	}

	protected TreeViewer createTreeViewer()
	{
		return new TreeViewer(this, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	}

	public BaseTreeComposite setContentProvider(IContentProvider cProvider)
	{
		treeViewer.setContentProvider(cProvider);
		return this;
	}

	public BaseTreeComposite setLabelProvider(IBaseLabelProvider labelProvider)
	{
		treeViewer.setLabelProvider(labelProvider);
		return this;
	}

	public BaseTreeComposite setInput(Object data)
	{
		treeViewer.setInput(data);
		return this;
	}

	public TreeViewer getTreeViewer()
	{
		return treeViewer;
	}

	/**
	 * Listeners are added to the underlying SWT Tree, so they receive raw widget events rather
	 * than viewer selection events.
	 */
	public BaseTreeComposite addSelectionListiner(SelectionAdapter selAdapter)
	{
		treeViewer.getTree().addSelectionListener(selAdapter);
		return this;
	}

	public BaseTreeComposite addMouseListiner(MouseAdapter selAdapter)
	{
		treeViewer.getTree().addMouseListener(selAdapter);
		return this;
	}
	public BaseTreeComposite setIniSelection(Object... datas)
	{
		// The arguments are path segments from the root downward, and the element named by the
		// last one is selected.
		treeViewer.setSelection(new TreeSelection(new TreePath(datas)));
		return this;
	}

}
