/*
 * Builds the bottom strip of a grid container. createBottomPart lays out a margin-free composite
 * that holds one flat toolbar, then fills it through three hooks called in a fixed order:
 * expand/collapse, select, then extra entries. Expand and collapse act directly on the inherited
 * gridTreeViewer. The select-all and select-none buttons delegate to abstract methods, so each
 * subclass decides what selection means.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HToolBar;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.define.ShareIcons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * 底部带展开/折叠与全选/全不选工具栏的表格容器
 */
public abstract class SelectAbstractGridComposite extends BaseGridComposite {
	
	/**
	 * Takes style before schemeName, but hands them to the superclass as schemeName, style.
	 */
	public SelectAbstractGridComposite(Composite parent, int style, String schemeName) {
		super(parent, schemeName, style);
	}
	
	@Override
	public Composite createBottomPart(Composite parent) {
		Composite composite = new HComposite(parent, SWT.NONE);
		// Zero margins and spacing keep the toolbar flush with the grid, and FILL_HORIZONTAL
		// stretches the strip across the parent's width.
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing=0;
		layout.horizontalSpacing=0;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		ToolBar toolBar = new HToolBar(composite, SWT.FLAT | SWT.RIGHT);
		// The call order fixes the button order from left to right: expand, collapse, select all,
		// select none, then whatever the subclass adds.
		createPandEntrance(toolBar);
		createSelectEntrance(toolBar);
		createAdditionEntrance(toolBar);
		return composite;
	}
	
	/**
	 * 底部附加额外入口
	 */
	protected abstract void createAdditionEntrance(final ToolBar toolBar);
	
	/**
	 * 展开/折叠入口
	 */
	protected  void createPandEntrance(final ToolBar toolBar) {
		// The handlers read gridTreeViewer when clicked, not when created, so the field is looked
		// up at each press.
		WidgetFactory.createToolItem(toolBar,"展开", ShareIcons.getIcons("expandall.png"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				gridTreeViewer.expandAll();
			}
		});
		
		WidgetFactory.createToolItem(toolBar,"折叠", ShareIcons.getIcons("collapseall.png"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				gridTreeViewer.collapseAll();
			}
		});
	}
	
	/**
	 * 选择入口
	 */
	protected  void createSelectEntrance(final ToolBar toolBar) {
		// Both buttons only forward to the abstract hooks; nothing here changes check or selection
		// state itself.
		WidgetFactory.createToolItem(toolBar,"全选", ShareIcons.getIcons("全选.png"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doSelectAll();
			}
		});
		
		WidgetFactory.createToolItem(toolBar,"全不选", ShareIcons.getIcons("全不选.png"), new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doSelectNone();
			}
		});
	}
	
	/**
	 * 全不选
	 */
	protected abstract void doSelectNone();

	/**
	 * 全选
	 */
	protected abstract void doSelectAll();
}
