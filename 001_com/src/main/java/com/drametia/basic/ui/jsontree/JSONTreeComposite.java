/*
 * Shows a JSONArray of JSONObject nodes as a tree: a node's children are its "items" array, and
 * each cell holds the node's value for the column's field. It supplies the selection, parent and
 * root to the JSON tree actions it creates, and refreshes after they edit the data. Selection
 * changes update the action bars and reach registered listeners, which are also told of each
 * deleted node.
 */
package com.drametia.basic.ui.jsontree;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drametia.basic.ui.grid.GridUtil;
import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.grid.tree.NavigateTreeGridComposite;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class JSONTreeComposite extends NavigateTreeGridComposite<JSONObject> implements IJSONTreeProvider{

	private List<IJSONTreeListener> selListiners = new ArrayList<>();
	
	public void addSelListener(IJSONTreeListener listener) {
		if(!selListiners.contains(listener)) {
			selListiners.add(listener);
		}
	}
	
	@Override
	protected JSONTreeActionGroup creatActionGroup() {
		return new JSONTreeActionGroup(this); 
	}
	public JSONTreeComposite(Composite parent) {
		super(parent);
		this.registDataViewer(new EasyDataViewer() {
			// Each cell value is the node's entry under the column's field name, for example
			// "name" for the name column.
			public Object getFieldValue(Object obj, String fieldName) {
				JSONObject jsonObj = ((JSONObject) obj);
				return jsonObj.get(fieldName);
			};
		}, JSONObject.class).setContentProvider(new CommonContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				// A JSONObject input is replaced by its "items" array; other inputs, such as the
				// root JSONArray, go to the base provider unchanged.
				if(input instanceof JSONObject) {
					input = ((JSONObject)input).getJSONArray("items");
				}
				return super.getElements(input);
			}
			
			@Override
			public Object[] getChildren(Object parentElement) {
				return getElements(parentElement);
			}
			
			@Override
			public boolean hasChildren(Object element) {
				if(element instanceof JSONObject) {
					// Any node holding an "items" key counts as having children, even when that
					// array is empty.
					return ((JSONObject)element).containsKey("items");
				}
				return super.hasChildren(element);
			}
		});
		
		addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
			}
		});
		
		gridTreeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// When the selection becomes empty, the action bars are not updated and the event
				// is not forwarded.
				GridItem selectGridItem = getFirstSelectGridItem();
				if(selectGridItem == null) {
					return;
				}
				
				//更新工具栏状态
				if(actGrp!=null) {
					actGrp.updateActionBars();
				}
				 
				for(ISelectionChangedListener listener:selListiners) {
					listener.selectionChanged(event);
				}
			}
		});
		
	}
	
	@Override
	public JSONObject getSelectItem() {
		GridItem selectGridItem = getFirstSelectGridItem();
		if(selectGridItem == null) {
			return null;
		}
		Object selectData = selectGridItem.getData();
		
		return (JSONObject)selectData;
	}

	@Override
	public JSONArray getRoot() {
		// Assumes the viewer's input is a JSONArray; the actions edit it in place for top-level
		// nodes.
		return (JSONArray)gridTreeViewer.getInput();
	}
	
	public void refresh(JSONObject selectItem, boolean expand) {
		// Delete passes null because its node is gone, and that takes the GridUtil.deleteRefresh
		// path.
		if(selectItem!=null) {
			super.refreshGrid(selectItem, expand);
		}else {
			GridUtil.deleteRefresh(gridTreeViewer);
		}
	}

	@Override
	public JSONObject getParentItem() {
		
		GridItem selectGridItem = getFirstSelectGridItem();
		if(selectGridItem == null) {
			return null;
		}
		
		// A level-0 row is top-level, and its siblings are the root array, so null is returned
		// just as for no selection.
		int level = selectGridItem.getLevel();
		if(level == 0) {
			return null;
		}

		return (JSONObject) selectGridItem.getParentItem().getData();
	}

	@Override
	public void notify(JSONObject item, TREEOPERATOR opt) {
		if(opt == TREEOPERATOR.DEL) {
			
			for(IJSONTreeListener listener:selListiners) {
				listener.delItem(item);
			}
			return;
		}	
	}

}
