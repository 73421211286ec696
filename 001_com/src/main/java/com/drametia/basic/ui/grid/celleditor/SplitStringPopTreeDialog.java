/*
 * A tree popup whose nodes come from splitting each option string at splitChar, built by
 * SplitStringUIModel.transUIModel. After the base dialog creates the tree composite,
 * configTreeComposite installs label and content providers that read SplitStringUIModel.
 * setBaseTreeInput then loads the tree and preselects the node path that matches the initial
 * value. The accept button or a leaf double-click stores the chosen node's text in selectText,
 * which getValue returns. The cancel button closes without touching selectText, so the initial
 * value is returned.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.layout.LayOutUtil;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.mole.resourcemanager.define.ShareIcons;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.SplitStringUIModel;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 
 * 通过一个字符串拆分成树
 * 
 */
public class SplitStringPopTreeDialog extends TreePopDialog{
	
	/**
	 * 字符串选项
	 */
	protected List<String> opts;
	
	/**
	 * 拆分字符
	 */
	protected String splitChar;
	
	public List<String> getOpts() {
		return opts;
	}

	public void setOpts(List<String> opts) {
		this.opts = opts;
	}

	public String getSplitChar() {
		return splitChar;
	}

	public void setSplitChar(String splitChar) {
		this.splitChar = splitChar;
	}

	/**
	 * iniValue goes into selectText, so it is both the text matched for preselection and the value
	 * getValue gives if the dialog closes without a choice.
	 */
	public SplitStringPopTreeDialog(Shell parentShell, List<String> opts, String iniValue, String splitChar) {
		super(parentShell);
		this.opts = opts;
		this.selectText = iniValue;
		this.splitChar = splitChar;
	}
	

	@Override
	protected Control createDialogArea(Composite parent) {
		// Order matters here: the superclass creates treeComposite, and the providers must be set
		// before setBaseTreeInput gives the tree its input.
		Control control = super.createDialogArea(parent);
		configTreeComposite();
		setBaseTreeInput();
		return control;
	}
	
	/**
	 * 创建底部按钮
	 */
	@Override
	protected Control createButtonBar(Composite parent) {
		HComposite cmpContainer = new HComposite(parent, SWT.NONE);
		cmpContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		cmpContainer.setLayout(LayOutUtil.createFillGridLayout(2));
		
		// The accept button reads the selection before okPressed closes the dialog; once the tree
		// is disposed, fetchSelValue would find nothing.
		WidgetFactory.createButton(cmpContainer, "",  ShareIcons.getIcons("正确.png"), new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				fetchSelValue();
				okPressed();
			}
		}).setLayoutData(new GridData(SWT.END, SWT.DEFAULT, true, false));
		
		// Cancel only closes, leaving selectText as it was.
		WidgetFactory.createButton(cmpContainer, "",  ShareIcons.getIcons("cancel.png"), new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				close();
			}
		});
		return cmpContainer;
	}
	
	/**
	 * 获取选中的值,如果是基本树结构,则可以采用此方法，若自己定制树
	 * 则需要重新定制此方法找取选中的值
	 */
	@Override
	protected void fetchSelValue(){
		this.selectText = "";
		if(treeComposite == null || treeComposite.isDisposed())
			return ;
		TreeViewer tv = treeComposite.getTreeViewer();
		Tree tr = tv.getTree();
		TreeItem[] selection = tr.getSelection();
		if(CollectionUtil.isEmpty(selection))
			return ;
		TreeItem treeItem = selection[0];
		
		Object trData = treeItem.getData();
		// For model nodes, getOrigText is used in place of the displayed segment; other items fall
		// back to their label text.
		if(trData instanceof SplitStringUIModel){
			this.selectText = ((SplitStringUIModel)trData).getOrigText();
		} else{
			this.selectText = treeItem.getText();
		}
	}
	
	protected void setBaseTreeInput(){
		// Builds the root models from opts and splitChar, sets them as input, then selects the
		// chain of nodes that matches selectText. With no initial value, nothing is preselected.
		List<SplitStringUIModel> transUIModel = SplitStringUIModel.transUIModel(this.opts, this.splitChar);
		this.treeComposite.setInput(transUIModel);
		//加载已选值
		List<SplitStringUIModel> iniUIModels = this.getIniUIModel(transUIModel);
		if(CollectionUtil.isEmpty(iniUIModels))
			return ;
		
		this.treeComposite.setIniSelection(iniUIModels.toArray(new Object[0]));
	}
	
	protected void configTreeComposite(){
		this.treeComposite.setLabelProvider(new ColumnLabelProvider(){
			@Override
			public String getText(Object element) {
				if(element instanceof SplitStringUIModel){
					return ((SplitStringUIModel)element).getShowText();
				} 
				return super.getText(element);
			}
		});
		this.treeComposite.setContentProvider(new CommonContentProvider(){
			@Override
			public Object[] getChildren(Object parentElement) {
				// Model children come from getItems; a null list gives null rather than an empty
				// array.
				if(parentElement instanceof SplitStringUIModel){
					List<SplitStringUIModel> items = ((SplitStringUIModel)parentElement).getItems();
					if(items == null)
						return null;
					return items.toArray(new Object[0]);
				}
				return super.getChildren(parentElement);
			}
			
			@Override
			public boolean hasChildren(Object element) {
				// Only model elements whose hasChildren is true can be expanded; anything else is
				// treated as a leaf.
				if (element instanceof SplitStringUIModel)
					if (((SplitStringUIModel)element).hasChildren())
						return true;
				return false;
			}
			@Override
			public Object[] getElements(Object input) {
				return super.getElements(input);
			}
		});
	}
	
	/**
	 * 获取选择moder
	 * @param transUIModel
	 * @return
	 */
	protected List<SplitStringUIModel> getIniUIModel(List<SplitStringUIModel> transUIModel){
		if(StringUtil.isStringEmptyOrNull(this.selectText))
			return null;
		 // The backslash escapes the first character of splitChar, so a regex character such as
		 // '.' or '|' is split on literally. This relies on the separator being one character.
		 String[] splits = selectText.split("\\"+splitChar);
		List<SplitStringUIModel> items = new ArrayList<SplitStringUIModel>();
		//利用递归查找
		findSplitUIModel(items, transUIModel, splits,0);
		
		return items;
	}
	
	/**
	 * 迭代查找
	 * @param items
	 * @param transUIModel
	 * @param splits
	 * @param index
	 */
	protected void findSplitUIModel(List<SplitStringUIModel> items, List<SplitStringUIModel> transUIModel, String[] splits, int index){
		// Walks one tree level per segment and collects the path. For example, with splits [A, B,
		// C], A matches at the roots and is added. index becomes 1 and A's children are searched
		// for B, then B's children for C, giving [A, B, C]. The walk stops at a match with no
		// children or at the last segment. The size check stops the outer loops once every segment
		// is found.
		for(SplitStringUIModel model : transUIModel){
			if(items.size()==splits.length)
				break;
			if(StringUtil.sameStr(model.getShowText(), splits[index])){
				items.add(model);
				//如果没有子孩子，则返回
				if(!model.hasChildren())
					return;
				index++;
				//如果查找到尾部,则返回
				if(index>=splits.length)
					return ;
				findSplitUIModel(items, model.getItems(), splits, index);
			}
		}
	}
	
}
