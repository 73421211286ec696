/*
 * Checkbox list of color tags under a label, used to choose which RGB values a color filter lets
 * through. setInput puts a row with no RGB first, and checking it checks or unchecks all the
 * others. Each selection event rebuilds selectRGBs from the checked rows after that first one, and
 * getSelectRGBs returns the result. It stays null until the first event or a setSelectRGBs call.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.GridUtil;
import com.drametia.basic.ui.widget.util.WidgetFactory;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.grid.internal.DefaultEmptyCellRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class FilterColorGridComposite extends BaseGridComposite {

	protected Set<String> selectRGBs=null;

	@Override
	public Control createTopPart(Composite parent) {
		Composite cmpTop=new Composite(parent, SWT.NONE);
		cmpTop.setBackgroundMode(SWT.INHERIT_FORCE);
		GridLayoutFactory.fillDefaults().applyTo(cmpTop);
		WidgetFactory.createCLabel(cmpTop, null, null, "颜色过滤", "",SWT.NONE)
		.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		return cmpTop;
	}

	/**
	 * Unchecks the select-all row and fires a check event for it, so the listener unchecks every
	 * row and leaves selectRGBs empty. This relies on setInput having put that row at index 0.
	 */
	public void clearSelection() {
		grid.getItem(0).setChecked(false);
		Event event=new Event();
		event.item=grid.getItem(0);
		event.detail=SWT.CHECK;
		grid.notifyListeners(SWT.Selection, event);
	}

	public FilterColorGridComposite(Composite parent) {
		super(parent, ColorTag.class,"filterColorTagGridTreeScheme.xml");
		grid.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		grid.setRowHeaderVisible(false);
		grid.setHeaderVisible(false);
		grid.setCellSelectionEnabled(false);
		grid.setFooterVisible(false);
		grid.setItemHeight(25);
		grid.setLinesVisible(false);
		grid.addListener(SWT.Resize, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				getColByField("name").setWidth(grid.getClientArea().width);
				
			}
		});
		GridColumn[] columns = grid.getColumns();
		Stream.of(columns).forEach(c->{
			c.setCellRenderer(new FilterColorTagCellRender());
		});
		grid.setEmptyCellRenderer(new DefaultEmptyCellRenderer() {
			@Override
			public void paint(GC gc, Object value) {
			}
		});
		grid.addListener(SWT.Selection, event->{
			GridItem gridItem=(GridItem) event.item;
			ColorTag ct=(ColorTag) gridItem.getData();
			boolean isCheck = gridItem.getChecked();
			if(event.detail==SWT.CHECK) {
				// Toggling the row with no RGB copies its checked state to every row below it.
				if(StringUtil.isStringEmptyOrNull(ct.getRGB())) {//点击全选/全不选 上
					for(int i=1;i<grid.getItemCount();i++) {
						grid.getItem(i).setChecked(isCheck);
					}
				}
				GridUtil.refreshGrid(gridTreeViewer);
			}
			// Rebuilt on every selection event, not only on check clicks; for example, rows
			// [select-all, red, blue] with select-all checked give a set holding the red and blue
			// RGB strings.
			selectRGBs= new HashSet<>();
			for(int i=1;i<grid.getItemCount();i++) {
				GridItem item=grid.getItem(i);
				if(item.getChecked()) {
					ColorTag c=(ColorTag) item.getData();
					selectRGBs.add(c.getRGB());
				}
			}
		});
	}


	@Override
	protected void createGridTreeViewer(Composite parent) {
		gridTreeViewer=new GridTreeViewer(parent,SWT.NONE);
	}

	@Override
	public Composite createBottomPart(Composite parent) {
		return null;
	}


	@Override
	public void setInput(Object data) {
		if(data==null) {
			data=new ArrayList<>();
		}
		if(!(data instanceof List)) {
			data=new ArrayList<>();
		}
		// The select-all row is inserted at index 0 of the given list itself, not a copy; null or
		// non-List input becomes a list holding only that row.
		@SuppressWarnings("unchecked")
		List<ColorTag> input=(List<ColorTag>) data;
		ColorTag colorTag=new ColorTag();
		colorTag.setName("全选/全不选");
		input.add(0,colorTag);
		super.setInput(input);
	}

	public Set<String> getSelectRGBs() {
		return selectRGBs;
	}

	
	public void setSelectRGBs(Set<String> selectRGBs) {
		this.selectRGBs = selectRGBs;
		// Null or empty input checks every row. Otherwise the rows whose RGB is in the set are
		// checked and the rest keep their state. No selection event fires, so the given set is
		// stored as it is.
		if(CollectionUtil.isEmpty(selectRGBs)) {
			Stream.of(grid.getItems()).forEach(i->i.setChecked(true));
		}else {
			Stream.of(grid.getItems()).forEach(i->{
				ColorTag ct=(ColorTag) i.getData();
				if(selectRGBs.contains(ct.getRGB())) {
					i.setChecked(true);
				}
			});
		}
	}
	
	
}
