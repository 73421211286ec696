/*
 * Shows a dialog for configuring the columns of a Nebula grid: visibility, order, width, alignment
 * and one frozen column. createLeftPart loads the saved scheme through ColumnPropertyPersistent,
 * syncs it with the live grid columns and stores it as gridProperty. The checkbox table, toolbar,
 * align buttons, width field and freeze combo then change only gridProperty and the selected
 * ColumnProperty. updateGrid pushes those values back onto the grid when Apply, Save as default or
 * Reset is pressed. Save writes gridProperty to the scheme file, while Reset reloads the system
 * scheme, writes it and applies it.
 */
package com.drametia.basic.ui.grid.config;

import com.drametia.basic.ui.grid.ColumnPropertyPersistent;
import com.drametia.basic.ui.grid.column.Align;
import com.drametia.basic.ui.grid.column.GridProperty;
import com.drametia.basic.ui.util.CommonDialog;
import com.drametia.basic.ui.util.DialogAssistant;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.basic.ui.widget.HGroup;
import com.drametia.basic.ui.widget.HLabel;
import com.drametia.basic.ui.widget.HNumberText;
import com.drametia.basic.ui.widget.HSimpleSashForm;
import com.drametia.basic.ui.widget.HText;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;

/**
 * 表格设置
 */
public class GridConfigDialog extends CommonDialog{

	private Grid grid;
	
	private HComposite cmpRight;
	private Table table;
	private TableColumn column;
	private TableItem[] items;
	
	/**
	 * Scheme name used for reading the user scheme, reading the system scheme and writing either
	 * one back.
	 */
	private String schemeFileNama;
	private Combo cmbColumns;
	private GridProperty gridProperty;
	/**
	 * Title to grid visibility at open, for columns whose visibility the user may not change;
	 * filled by genColumnProperityByGrid and reapplied by readDefaultColumns so a reset keeps
	 * those columns as they were.
	 */
	private Map<String, Boolean> notModifyVisibleColumnMap = new HashMap<String, Boolean>();
	private HText txtName;
	private AlignCompoiste alignCmp;
	private HNumberText txtWidth;
	/**
	 * Property of the table row last selected; the align overrides and the width listener write
	 * into it, so it must be set by the table selection listener first.
	 */
	private ColumnProperty selectColumnProperty;

	private GridTreeViewer gridTreeViewer;
	
	public GridConfigDialog(Shell parentShell,GridTreeViewer gridTreeViewer,String schemeFileNama){
		super(parentShell);
		this.gridTreeViewer = gridTreeViewer;
		this.grid = gridTreeViewer.getGrid();
		this.schemeFileNama = schemeFileNama;
		// The name is stored before this check, but a null grid, a grid without columns or an
		// empty scheme name stops construction with InvalidParameterException.
		if(this.grid==null
				||CollectionUtil.isEmpty(this.grid.getColumns())
				||StringUtil.isStringEmptyOrNull(schemeFileNama)){
			throw new InvalidParameterException("表格数据异常,无法设置表格");
		}
	}

	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		GridLayout layout = new GridLayout(1, false);
		layout.verticalSpacing = 0;
		container.setLayout(layout);
		
		HSimpleSashForm sashForm = new HSimpleSashForm(container, SWT.HORIZONTAL|SWT.LEFT);//横向布局
		
		//左侧列表
		createLeftPart(sashForm);
		//右侧配置
		createRightPart(sashForm);
		
		sashForm.setWeights(new int[] { 40, 60 });
		sashForm.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		//设置第一行选中
		setInitialTableSelection();
		return container;

	}
	
	/**
	 * 设置默认选中第一列
	 */
	private void setInitialTableSelection() {
		if(table.getItemCount()>0){
			//设置第一项选中
			table.select(0);
			//触发选择事件
			Event event = new Event();
			event.item= table.getItem(0);
			table.notifyListeners(SWT.Selection, event);
		}
	}

	private void createRightPart(Composite parent) {

		//右侧外容器
		cmpRight = new HComposite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		cmpRight.setLayout(layout);
		
		//右侧上半部分
		createPropertyPart(cmpRight);
		//右侧下半部分
		createFreezenPart(cmpRight);
	}

	/**
	 * 冻结设置
	 * @param parent
	 */
	private void createFreezenPart(Composite parent) {
		
		HGroup grp = new HGroup(parent,SWT.NONE);
		grp.setText("冻结列设置");
		grp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));   
		grp.setLayout(new GridLayout(2, false));
		
		HLabel lblFreezen = new HLabel(grp, SWT.NONE);
		lblFreezen.setText("　冻结列");
		lblFreezen.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		cmbColumns = new Combo(grp, SWT.READ_ONLY);		
		// Index 0 becomes the no-freeze entry, so column titles sit one slot later. Example:
		// titles [A,B,C] and frozen title "B" give [不冻结,A,B,C] and index 2.
		List<String> allColumnTitle = getAllColumnTitle();
		allColumnTitle.add(0, "不冻结");
		cmbColumns.setVisibleItemCount(10);
		cmbColumns.setItems(allColumnTitle.toArray(new String[0]));
		String freezenColumnTitle = grid.getFreezenColumnTitle();
		// A null title becomes "", which matches no column, so indexOf falls back to 0, the
		// no-freeze entry.
		freezenColumnTitle = freezenColumnTitle==null?"":freezenColumnTitle;
		// Records the grid's current frozen title so that updateGrid reapplies it unchanged if the
		// combo is never touched.
		if(gridProperty!=null){
			gridProperty.setFreezenColumnTitle(freezenColumnTitle);
		}
		int indexOf = allColumnTitle.indexOf(freezenColumnTitle);
		indexOf = indexOf>=0?indexOf:0;
		cmbColumns.select(indexOf);
		
		cmbColumns.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int selectionIndex = cmbColumns.getSelectionIndex();
				if(selectionIndex>=0){
					// Stores the visible text, so choosing index 0 stores the no-freeze label
					// itself as the title.
					gridProperty.setFreezenColumnTitle(cmbColumns.getText());
				}
			}
		});
	}

	/**
	 * 列属性设置
	 * @param parent
	 */
	private void createPropertyPart(Composite parent) {
		
		HGroup grp = new HGroup(parent,SWT.NONE);
		grp.setText("列设置");
		grp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));   
		grp.setLayout(new GridLayout(3, false));
		
		HLabel lblName = new HLabel(grp, SWT.NONE);
		lblName.setText("列标题");
		lblName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		txtName = new HText(grp,SWT.BORDER|SWT.READ_ONLY);
		txtName.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
		txtName.setEditable(false);
		
		HLabel lblAlign = new HLabel(grp, SWT.NONE);
		lblAlign.setText("对齐方式");
		lblAlign.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		// Each override calls super first so that getAlign() already returns the new choice before
		// its code is copied into the selected property.
		alignCmp = new AlignCompoiste(grp, SWT.NONE){
			@Override
			public boolean doTextCenterAlignAction() {
				boolean result = super.doTextCenterAlignAction();
				selectColumnProperty.setAlignment(getAlign().getCode());
				return result;
			}
			@Override
			public boolean doTextLeftAlignAction() {
				boolean result = super.doTextLeftAlignAction();
				selectColumnProperty.setAlignment(getAlign().getCode());
				return result;
			}
			@Override
			public boolean doTextRightAlignAction() {
				boolean result = super.doTextRightAlignAction();
				selectColumnProperty.setAlignment(getAlign().getCode());
				return result;
			}
		};
		alignCmp.setLayoutData(new GridData(SWT.FILL,SWT.CENTER,true,false,2,1));
		
		HLabel lblWidth = new HLabel(grp, SWT.NONE);
		lblWidth.setText("列宽");
		lblWidth.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		txtWidth = new HNumberText(grp,SWT.BORDER);
		txtWidth.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Empty text counts as width 0. A parse failure, including a number too large for int, is
		// swallowed and the property keeps its previous width. updateColumnDetail's setText also
		// fires this listener and writes the same width back.
		txtWidth.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				try{
					String text = txtWidth.getText();
					if(StringUtil.isStringEmptyOrNull(text)){
						text = "0";
					}
					selectColumnProperty.setWidth(Integer.valueOf(text));
				}catch (Exception e2) {
				}
			}
		});
		txtWidth.setToolTipText("最大列宽为"+1024+"个像素");

		HLabel lblWidthEnd = new HLabel(grp, SWT.NONE);
		lblWidthEnd.setText("像素");
	}

	private void createLeftPart(Composite parent) {
		
		Group grpLeft = new HGroup(parent,SWT.NONE);
        grpLeft.setText("显示/隐藏列设置");
        
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 3;
        layout.marginHeight = 3;
        layout.horizontalSpacing = 0;
        grpLeft.setLayout(layout);
		
		table = new Table(grpLeft,SWT.CHECK|SWT.BORDER);
		table.setHeaderVisible(false);
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		// With SWT.CHECK this fires both for row clicks and for checkbox toggles, so the row's
		// checkbox is read on every selection.
		table.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Widget item = e.item;
				if(!(item instanceof TableItem)){
					return;
				}
				TableItem ti = (TableItem)item;
				selectColumnProperty = findColumnProperty(gridProperty.getColumns(), ti.getText());
				if(selectColumnProperty==null){
					return;
				}
				// Columns with locked visibility get their checkbox reset to the stored state,
				// which undoes the user's toggle.
				if(selectColumnProperty.isNotModifyVisible()){
					ti.setChecked(selectColumnProperty.isVisible());
				}else{
					selectColumnProperty.setVisible(ti.getChecked());
				}
				updateColumnDetail(selectColumnProperty);
			}
		});
		
		table.setToolTipText("勾选或者取消勾选控制列的显示或者隐藏，上移或者下移控制列的显示位置");
	    column = new TableColumn(table, SWT.NONE);
	    column.setWidth(150);
	    
		// Built before addTableContent and createToolBar, which both read gridProperty.
		gridProperty = genColumnProperityByGrid(grid);
		addTableContent();
		createToolBar(grpLeft);
	}
	
	/**
	 * 更新右侧详细信息
	 * @param property
	 */
	private void updateColumnDetail(ColumnProperty property) {
		txtName.setText(property.getTitle());
		txtWidth.setText(String.valueOf(property.getWidth()));
		alignCmp.setAlign(property.getAlignment());
	}

	/**
	 * 从列表中获取列属性
	 * @param grid
	 * @return
	 */
	private GridProperty genColumnProperityByGrid(Grid grid) {
		//当前使用的列属性
		GridProperty gridProperty = readColumns(schemeFileNama);
		// Without a column list in the scheme, an empty list is returned and nothing is synced
		// with the grid, so the table stays empty.
		List<ColumnProperty> columnsProperties = gridProperty.getColumns();
		if(columnsProperties==null){
			gridProperty.setColumns(new ArrayList<ColumnProperty>());
			return gridProperty;
		}
		
		int[] oldOrder = grid.getColumnOrder();
		GridColumn[] columns = grid.getColumns();
		// Walks the grid in display order (reversed) and overwrites each matching scheme property
		// with the live width, alignment code, visibility and lock flag, matched by title.
		for (int i = oldOrder.length-1; i >=0; i--) {
			GridColumn gridColumn = columns[oldOrder[i]];
			String title = gridColumn.getText();
			ColumnProperty findColumnProperty = findColumnProperty(columnsProperties,title);
			findColumnProperty.setWidth(gridColumn.getWidth());
			findColumnProperty.setAlignment(Align.getAlignByStyle(gridColumn.getAlignment()).getCode());
			findColumnProperty.setVisible(gridColumn.isVisible());
			findColumnProperty.setNotModifyVisible(gridColumn.isNotModifyVisible());
			if(gridColumn.isNotModifyVisible()){
				notModifyVisibleColumnMap.put(title, gridColumn.isVisible());
			}
		}
		// Only titles that match a grid column make it into the new list; other scheme entries are
		// dropped.
		List<ColumnProperty> currentColumns = new ArrayList<ColumnProperty>();
		for (int i = 0; i < columns.length; i++) {
			// Rebuilds the list in on-screen order. Slot i takes the property titled like the grid
			// column at creation index oldOrder[i], so the scheme's column list may be in any
			// order. Example: oldOrder [2,0,1] gives the properties of columns 2, 0, 1.
			currentColumns.add(findColumnProperty(columnsProperties, columns[oldOrder[i]].getText()));
		}
		gridProperty.setColumns(currentColumns);
		return gridProperty;
	}
	
	/**
	 * 从属性列表中获取需要的列属性
	 * @param columns
	 * @param title
	 * @return
	 */
	private ColumnProperty findColumnProperty(List<ColumnProperty> columns,String title){
		if(CollectionUtil.isEmpty(columns)){
			return null;
		}
		for (ColumnProperty cp : columns) {
			if(title.equals(cp.getTitle())){
				return cp;
			}
		}
		return null;
	}

	/**
	 * 读取xml文件
	 * @param name
	 */
	private GridProperty readColumns(String name) {
		ColumnPropertyPersistent columnPersist = new ColumnPropertyPersistent();
		GridProperty result = columnPersist.readScheme(name);
		return result;
	}
	/**
	 * 读取默认的xml文件
	 * @param name
	 */
	private GridProperty readDefaultColumns(String name) {
		ColumnPropertyPersistent columnPersist = new ColumnPropertyPersistent();
		GridProperty result = columnPersist.readSystemScheme(name);
		if(result==null){
			return result;
		}
		List<ColumnProperty> columns = result.getColumns();
		if(CollectionUtil.isEmpty(columns)){
			return result;
		}
		for (ColumnProperty column : columns) {
			String title = column.getTitle();
			if(notModifyVisibleColumnMap.containsKey(title)){
				column.setVisible(notModifyVisibleColumnMap.get(title));
				column.setNotModifyVisible(true);
			}
		}
		return result;
	}

	/**
	 * 创建工具栏按钮
	 * @param parent
	 */
	private void createToolBar(Composite parent) {
		ToolBar toolBar = WidgetFactory.createToolBar(parent);
		ToolItem createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/全选.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doSelectAll();
			}
		});
		createToolItem.setToolTipText("选择全部列");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/全不选.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doDeselectAll();
			}
		});
		createToolItem.setToolTipText("取消选择全部列");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/最上.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMoveTop();
			}
		});
		createToolItem.setToolTipText("将选择列移至顶部");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/上移.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMoveUp();
			}
		});
		createToolItem.setToolTipText("将选择列上移");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/下移.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMoveDown();
			}
		});
		createToolItem.setToolTipText("将选择列下移");
		createToolItem = WidgetFactory.createToolItem(toolBar, "", "icons/最下.png", new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doMoveBottom();
			}
		});
		createToolItem.setToolTipText("将选择列移至底部");
	}
	/**
	 * 检查所有列是否都不可见
	 * @return 如果存在可见列，则返回true
	 */
	protected boolean checkVisible() {
		boolean allInvisible = true;
		for (int i = 0; i < gridProperty.getColumns().size(); i++) {
			if(table.getItem(i).getChecked()){
				allInvisible = false;
				break;
			}
		}
		if(allInvisible){
			DialogAssistant.openInfomation("不允许隐藏所有列！");
			return false;
		}
		return true;
	}
	/**
	 * 根据表格列属性生成xml文件
	 * @param fileName 文件名
	 * @param type
	 * 1:保存为默认
	 * 2:恢复为初始
	 */
	protected void newXmlFile(String fileName,int type) {
		GridProperty result = null;
		if(type==1){
			result = gridProperty;
		}else{
			result = readDefaultColumns(schemeFileNama);
		}
		try {
			ColumnPropertyPersistent columnPropertyPersistent = new ColumnPropertyPersistent();
			columnPropertyPersistent.writeGridScheme(result, fileName);
			if(type==1){
				DialogAssistant.openInfomation("成功保存为默认。");
			}
			if(type==2){
				DialogAssistant.openInfomation("成功恢复为初始。");
			}
		} catch (Exception e) {
		}
	}
	/**
	 * 获取列属性顺序
	 * @return
	 */
	private int[] getGridOrder() {
		List<ColumnProperty> columns = gridProperty.getColumns();
		int[] result = new int[columns.size()];
		int i=0;
		for (ColumnProperty cp : columns) {
			GridColumn cn = grid.getColumn(cp.getTitle());
			if(cn==null){
				continue;
			}
			result[i++] = grid.indexOf(cn);
		}
		return result;
	}
	
	/**
	 * 更新列信息
	 */
	protected void updateGrid() {
		//重置列顺序
		grid.setColumnOrder(getGridOrder());
		grid.setFreezenColumn(gridProperty.getFreezenColumnTitle());
		for (ColumnProperty property : gridProperty.getColumns()) {
			GridColumn findColumn = grid.getColumn(property.getTitle());
			//设置属性
			findColumn.setWidth(property.getWidth());
			findColumn.setAlignment(getAlignment(property));
			findColumn.setVisible(property.isVisible());
		}
		gridTreeViewer.refresh();
	}
	
	/**
	 * 获取列对齐方式
	 * @param columnProperty
	 * @return
	 */
	private int getAlignment(ColumnProperty columnProperty) {
		String align = columnProperty.getAlignment();
		if("left".equalsIgnoreCase(align)){
			return SWT.LEFT;
		}
		if("right".equalsIgnoreCase(align)){
			return SWT.RIGHT;
		}
		return SWT.CENTER;
	}



	/**
	 * 移动
	 * @param start 起始位置
	 * @param to 终止位置
	 */
	protected void moveItem(int start, int to) {
		List<ColumnProperty> columns = gridProperty.getColumns();
		if(start<0||start>=columns.size()){
			return;
		}
		if(to<0||to>=columns.size()){
			return;
		}
		ColumnProperty columnProperty = columns.get(start);
		columns.remove(columnProperty);
		columns.add(to, columnProperty);
	}
	
	/**
	 * 获取所有列标题
	 * @return
	 */
	private List<String> getAllColumnTitle() {
		List<ColumnProperty> columns = gridProperty.getColumns();
		List<String> result  = CollectionUtil.createList(new String[0]);
		if(CollectionUtil.isEmpty(columns)){
			return result;
		}
		for (ColumnProperty ci : columns) {
			result.add(ci.getTitle());
		}
		return result;
	}

	/**
	 * 添加到表格中
	 */
	private void addTableContent() {
		List<ColumnProperty> columns = gridProperty.getColumns();
		table.removeAll();
		items = null;
		items = new TableItem[columns.size()];
		for (int i = 0; i < columns.size(); i++) {
			ColumnProperty column = columns.get(i);
			items[i] = new TableItem(table, SWT.NONE);
			items[i].setText(column.getTitle());
			items[i].setChecked(column.isVisible());
		}
	}

	@Override
	protected Point getInitialSize() {
		return new Point(600, 400);
	}
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("表格设置");
	}
	
	public void closeDialog(){
		// Closes whatever shell is active on the current display, not necessarily this dialog's
		// own.
		Display.getCurrent().getActiveShell().close();
	}
	
	@Override
	protected Control createButtonBar(Composite parent) {
		return createCustomButtonBar(parent);
	}
	
	/**
	 * 创建保存为默认和恢复初始按钮
	 */
	@Override
	protected void createCustomButtonForButtonBar(Composite parent) {
		// The tooltip warns that saving as default only fully takes effect after the software
		// restarts.
		Button btnSaveAsDefault = createButton(parent, 256, "保存为默认",false);
		btnSaveAsDefault.setToolTipText("表格保存默认设置需要重启软件才能完全生效。");
		btnSaveAsDefault.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doSaveAsDefault();
			}
		});
		setButtonImage(btnSaveAsDefault, null, "icons/保存.png");
		Button btnReset = createButton(parent, 257, "恢复初始",false);
		setButtonImage(btnReset ,null,"icons/reverse.png");
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doReset();
			}
		});
	}
	@Override
	protected void createButtonsForButtonBar(Composite parent) {//默认设置为ok和cancel
		Button btnOk = createButton(parent, IDialogConstants.OK_ID, "应用",true);
		setButtonImage(btnOk ,null,"icons/确定.png");
		Button btnCancel =createButton(parent, IDialogConstants.CANCEL_ID,"退出",false);
		setButtonImage(btnCancel,null, "icons/关闭s.png");
	}
	
	@Override
	protected void okPressed() {
		// The dialog closes only when doApply passes its check that at least one column stays
		// visible.
		if(doApply()){
			super.okPressed();
		}
	}

	private void doMoveTop() {
		int index = table.getSelectionIndex();
		if(index==-1){
			DialogAssistant.openInfomation("请选择要移动的列");
			return ;
		}
		if(index==0){
			return;
		}
		// Top, up, down and bottom reorder gridProperty, rebuild the table and reselect the moved
		// row. setSelection fires no event, but selectColumnProperty still refers to the moved
		// property, so the details stay consistent.
		moveItem(index,0);
		addTableContent();
		table.setSelection(0);
	}

	private void doMoveUp() {
		int index = table.getSelectionIndex();
		if(index==-1){
			DialogAssistant.openInfomation("请选择要移动的列");
			return ;
		}
		if(index==0){
			return;
		}
		int to = index-1;
		moveItem(index,to);
		addTableContent();
		table.setSelection(to);
	}

	private void doMoveDown() {
		int index =table.getSelectionIndex();
		if(index==-1){
			DialogAssistant.openInfomation("请选择要移动的列");
			return ;
		}
		if(index==gridProperty.getColumns().size()-1){
			return;
		}
		int to = index+1;
		moveItem(index,to);
		addTableContent();
		table.setSelection(to);
	}

	private void doMoveBottom() {
		int index = table.getSelectionIndex();
		if(index==-1){
			DialogAssistant.openInfomation("请选择要移动的列");
			return ;
		}
		// The last index is computed before the equality check, so a row already at the bottom is
		// left alone.
		int to = gridProperty.getColumns().size()-1;
		if(index==to){
			return;
		}
		moveItem(index, to);
		addTableContent();
		table.setSelection(to);
	}

	private void doSelectAll() {
		List<ColumnProperty> columns = gridProperty.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			ColumnProperty columnProperty = columns.get(i);
			// Columns with locked visibility keep their state in both bulk actions.
			if(!columnProperty.isNotModifyVisible()){
				columnProperty.setVisible(true);
			}
		}
		addTableContent();
	}

	private void doDeselectAll() {
		List<ColumnProperty> columns = gridProperty.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			if(!columns.get(i).isNotModifyVisible()){
				columns.get(i).setVisible(false);
			}
		}
		addTableContent();
	}

	private void doSaveAsDefault() {
		if(!checkVisible()){
			return;
		}
		// The scheme file is written before the grid is updated, and both happen only if some
		// column stays visible.
		newXmlFile(schemeFileNama,1);
		updateGrid();
	}

	private void doReset() {
		// Replaces gridProperty with the system scheme; locked columns keep the visibility they
		// had when the dialog opened.
		gridProperty = readDefaultColumns(schemeFileNama);
		addTableContent();
		//冻结的重置为初始值
		String freezenColumnTitle = gridProperty.getFreezenColumnTitle();
		if(StringUtil.isStringEmptyOrNull(freezenColumnTitle)){
			cmbColumns.select(0);
		}else{
			// The lookup uses the combo items built at open, so a default frozen title missing
			// from those items falls back to no freeze.
			int indexOf = cmbColumns.indexOf(freezenColumnTitle);
			indexOf = indexOf<0?0:indexOf;
			cmbColumns.select(indexOf);
		}
		// Reselects row 0 so selectColumnProperty points into the new gridProperty instead of the
		// replaced one.
		setInitialTableSelection();
		newXmlFile(schemeFileNama,2);
		updateGrid();
	}

	private boolean doApply() {
		if(!checkVisible()){
			return false;
		}
		updateGrid();
		// The table is rebuilt after the grid update so its checkboxes match gridProperty again.
		addTableContent();
		return true;
	}
}
