/*
 * JFace editing support for a single field column of a Nebula GridTreeViewer. It picks an
 * AbstractDataViewer from a map keyed by the row element's exact class and uses it to read and
 * write fieldName. getValue turns the field into display text, and setValue writes the value and
 * then refreshes the row or the whole tree according to the returned RefreshType. getCellEditor
 * creates a shared text editor in slot 0 of the viewer's editors on first use. The execute methods
 * pass commands to the CommandHistoryManager singleton.
 */
package com.drametia.basic.ui.grid.celleditor;

import com.drametia.basic.ui.command.CommandHistoryManager;
import com.drametia.basic.ui.command.ICommand;
import com.drametia.basic.ui.command.Result;
import com.drametia.basic.ui.command.UndoableCommand;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.support.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.Grid;

public class DefaultEditingSupport extends EditingSupport {

	protected GridTreeViewer gridTreeViewer;
	protected Grid grid;
	private String fieldName;
	//当确定使用的GridTreeViewer里面有两种不同类型的数据时
	private Map<Class<?>,AbstractDataViewer> mapDataViewers=new HashMap<Class<?>, AbstractDataViewer>();
	
	public DefaultEditingSupport(GridTreeViewer gridTreeViewer,String fieldName,Map<Class<?>,AbstractDataViewer> mapDataViewers) {
		super(gridTreeViewer);
		// A field name and a data-viewer map are both required; either one missing fails
		// construction at once.
		if(fieldName == null || mapDataViewers == null){
			throw new IllegalArgumentException("参数不能为空！");
		}
		this.gridTreeViewer=gridTreeViewer;
		this.grid=gridTreeViewer.getGrid();
		this.fieldName=fieldName;
		// The caller's map is stored by reference, so entries the caller adds later are seen here.
		this.mapDataViewers=mapDataViewers;
	}

	@Override
	public Object getValue(Object element) {
		if(element==null){
			return null;
		}
		// Lookup uses the exact runtime class; an element whose class has no entry gets null, so
		// nothing is shown or written.
		AbstractDataViewer dataViewer=getDataViewer(element.getClass());
		if(dataViewer==null){
			return null;
		}
		Object fieldValue = dataViewer.getFieldEditValue(element,fieldName);
		if (fieldValue instanceof Double){
			// A Double is formatted through StringUtil before being turned into text.
			fieldValue=StringUtil.formatDecimalByDef(((Double)fieldValue));
		}
		// Null becomes "", so the text editor never receives null.
		return fieldValue==null? "":String.valueOf(fieldValue);
	}
	@Override
	public void setValue(Object element, Object value) {
		if (element == null){
			return;
		}
		AbstractDataViewer dataViewer=getDataViewer(element.getClass());
		if(dataViewer==null){
			return;
		}
		// A null RefreshType means the write needs no refresh and the method returns early.
		AbstractDataViewer.RefreshType rType=dataViewer.setFieldValue(element, fieldName, value);
		if(rType==null){
			return;
		}
		switch(rType){
		case ROW ://行刷新
		case CELL://行刷新
			// ROW and CELL both clear the selection and refresh only the edited element's row;
			// TABLE refreshes the whole tree.
			grid.deselectAll();
			gridTreeViewer.refresh(element);
			break;
		case TABLE ://整表刷新
			grid.deselectAll();
			gridTreeViewer.refresh();
			break;
		case NONE ://无需刷新单元格
			break;
		default:
			break;
		}
	}
	/**当前单元格是否可编辑*/
	@Override
	public boolean canEdit(Object element) {
		return true;
	}
	
	@Override
	public CellEditor getCellEditor(Object element) {
		CellEditor[] cellEditors = gridTreeViewer.getCellEditors();
		// On first use a TextCellEditorEx is created and registered with the viewer, so later
		// calls reuse the same editor.
		if(cellEditors==null || cellEditors.length==0){
			TextCellEditorEx textCellEditor = new TextCellEditorEx(grid);
			cellEditors =new CellEditor[]{textCellEditor};
			gridTreeViewer.setCellEditors(cellEditors);
			gridTreeViewer.addNewCellEditor(textCellEditor);
		}
		// Every element and every call gets the editor in slot 0; a null slot is filled with a new
		// text editor.
		CellEditor cellEditor=cellEditors[0];
		if(cellEditor==null){
			TextCellEditorEx textCellEditor = new TextCellEditorEx(grid);
			cellEditors[0]=textCellEditor;
			cellEditor=textCellEditor;
			gridTreeViewer.addNewCellEditor(textCellEditor);
		}
		return cellEditor;
	}
	
	/** 根据获取相应的DataViewer*/
	public AbstractDataViewer getDataViewer(Class<?> key){
		// Exact key match only, so a subclass needs its own map entry.
		return mapDataViewers.get(key);
	}

	public GridTreeViewer getGridTreeViewer() {
		return gridTreeViewer;
	}

	public Grid getGrid() {
		return grid;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Map<Class<?>,AbstractDataViewer> getDataViewers() {
		return mapDataViewers;
	}
	
	public Result execute(ICommand command){
		// Runs the command through the shared history singleton rather than applying the change
		// directly.
		return CommandHistoryManager.getInstance().execute(command);
	}
	public Result executeAsMacro(String description,UndoableCommand... commands){
		return CommandHistoryManager.getInstance().executeAsMacro(description, commands);
	}
	
	@Override
	public void initializeCellEditorValue(final CellEditor cellEditor, ViewerCell cell){
		super.initializeCellEditorValue(cellEditor, cell);
	}
}
