/*
 * Base for panels with a top area, a checkbox tree filling the middle and a bottom area, built in
 * that order by the constructor through abstract hooks. The hooks run inside the superclass
 * constructor, so subclass fields set in their own declarations or constructors are not yet
 * assigned when the hooks run.
 */
package com.drametia.basic.ui.tree;

import com.drametia.basic.ui.command.CommandComposite;
import com.drametia.basic.ui.layout.LayOutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.dialogs.ContainerCheckedTreeViewer;

public abstract class AbstractCheckTreeComposite extends CommandComposite
{
	protected ContainerCheckedTreeViewer treeViewer;
	protected Tree tree;

	public AbstractCheckTreeComposite(Composite parent, int style)
	{
		super(parent, style);
		GridLayout gridLayout = LayOutUtil.createFillGridLayout();
		this.setLayout(gridLayout);

		createTopPart(this);
		createCenterPart(this);
		createBottomPart(this);
	}

	/**
	 * 创建底部部分
	 * 
	 * 
	 * @param parent
	 */
	abstract public void createBottomPart(Composite parent);

	/**
	 * 创建中间的树部分
	 * 
	 * 
	 * @param parent
	 */
	protected void createCenterPart(Composite parent)
	{
		createCheckTree(parent);
		addListener2TreeViewer();
	}

	/**
	 * 创建树的事件
	 */
	abstract public void addListener2TreeViewer();

	/**
	 * 创建树
	 * 
	 * 
	 * @param composite
	 */
	protected void createCheckTree(Composite composite)
	{
		// setProvider runs after treeViewer is assigned but before tree is, so it may use the
		// viewer but not the tree field.
		treeViewer = new ContainerCheckedTreeViewer(composite, SWT.BORDER 
				 | SWT.CHECK);
		setProvider();
		tree = treeViewer.getTree();
		tree.setLayoutData(new GridData(GridData.FILL_BOTH));
	}

	/**
	 * 给树设置的 contentprovider和labelprovider
	 * 
	 */
	abstract public void setProvider();

	/**
	 * 在上部分添加查询之类的图形和事件
	 * 
	 */
	abstract public void createTopPart(Composite parent);

	/**
	 * @return the treeViewer
	 */
	public ContainerCheckedTreeViewer getTreeViewer()
	{
		return treeViewer;
	}

	/**
	 * 得到树控件。
	 * 
	 * @return
	 */
	public Tree getTree()
	{
		return tree;
	}

	/**
	 * 设置输入原
	 * 
	 * @param datas
	 */
	public void setInput(Object datas)
	{
		treeViewer.setInput(datas);
		// Expands every node after each new input so that all checkboxes are visible.
		treeViewer.expandAll();// 展开
	}
}
