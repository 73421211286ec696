/*
 * A popup dialog holding a single tree, which is created through the overridable
 * createTreeComposite and fills the dialog area. A double-click on a leaf item calls fetchSelValue
 * to copy the selected item's text into selectText before closing. Subclass buttons can do the
 * same. getValue returns selectText.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.tree.BaseTreeComposite;
import com.drametia.support.tools.CollectionUtil;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class TreePopDialog extends ComPopDialog{
	
	protected BaseTreeComposite treeComposite;
	
	/**
	 * 获取选中的值 
	 */
	protected String selectText;

	public TreePopDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite cmpContainer = (Composite)super.createDialogArea(parent);
		// 因内容中要包含 一个树控件，需将布局设置为Fill ，如果是多个控件，需要自定义布局。
		cmpContainer.setLayout(new FillLayout());
		this.treeComposite = createTreeComposite(cmpContainer);
		addDoubleListiner();
		
		return cmpContainer;
	}
	
	protected void addDoubleListiner(){
		// 在输入快速选择的双击事件
		treeComposite.addMouseListiner(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				Widget widget = e.widget;
				if(!(widget instanceof Tree))
					return ;
				
				Tree tree = (Tree)widget;
				TreeItem[] items = tree.getSelection();
				if(CollectionUtil.isEmpty(items))
					return;
				
				TreeItem treeItem = items[0];
				// Items with children are ignored, so double-clicking a branch does not choose it.
				if(treeItem.getItemCount()>0)
					return;
				
				fetchSelValue();
				close();
			}
		});
	}
	
	/**
	 * 创建树的组件，可以自定义实现自己的树
	 * @param cmpContainer
	 * @return
	 */
	protected BaseTreeComposite createTreeComposite(Composite cmpContainer){
		return new BaseTreeComposite(cmpContainer);
	}

	@Override
	public boolean close() {
		return super.close();
	}
	
	/**
	 * 获取选中的值,如果是基本树结构,则可以采用此方法，若自己定制树
	 * 则需要重新定制此方法找取选中的值
	 */
	protected void fetchSelValue(){
		// Cleared first, so a disposed tree or an empty selection yields an empty string. Only the
		// first selected item counts.
		this.selectText = "";
		if(treeComposite == null || treeComposite.isDisposed())
			return ;
		TreeViewer tv = treeComposite.getTreeViewer();
		Tree tr = tv.getTree();
		TreeItem[] selection = tr.getSelection();
		if(CollectionUtil.isEmpty(selection))
			return ;
		this.selectText = selection[0].getText();
	}
	@Override
	public String getValue() {
		return this.selectText;
	}
}
