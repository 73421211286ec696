/*
 * Shows each loaded color tag as a full-width row painted by ColorTagCellRender, and preselects
 * the tag whose RGB matches defColor. The rows come from the list held by ColorTagManager, so that
 * list must be loaded before this is built.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.grid.BaseGridComposite;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.jface.gridviewer.GridTreeViewer;
import org.eclipse.nebula.widgets.grid.internal.DefaultEmptyCellRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ColorGridComposite extends BaseGridComposite {

	public ColorGridComposite(Composite parent,String defColor) {
		super(parent,ColorTag.class,"GridTreeScheme.xml");
		grid.setRowHeaderVisible(false);
		grid.setHeaderVisible(false);
		grid.setCellSelectionEnabled(false);
		grid.setFooterVisible(false);
		grid.setItemHeight(25);
		grid.setLinesVisible(false);
		grid.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		// Keeps the "name" column as wide as the visible area, so on every resize the swatch, the
		// name and the right-aligned shortcut span the whole row.
		grid.addListener(SWT.Resize, new Listener() {
			
			@Override
			public void handleEvent(Event event) {
				getColByField("name").setWidth(grid.getClientArea().width);
				
			}
		});
		getColByField("name").setCellRenderer(new ColorTagCellRender());
		setInput(ColorTagManager.getColorTagMgr().getcTags());
		// find skips the default-color tag, so that tag is never preselected; a null or unmatched
		// defColor leaves nothing selected.
		ColorTag ctSel=ColorTagManager.getColorTagMgr().find(defColor);
		if(ctSel!=null) {
			gridTreeViewer.setSelection(new StructuredSelection(ctSel));
		}
		// Painting nothing for empty cells lets the widget background set above show below the
		// last row.
		grid.setEmptyCellRenderer(new DefaultEmptyCellRenderer() {
			@Override
			public void paint(GC gc, Object value) {
			}
		});
	}

	@Override
	protected void createGridTreeViewer(Composite parent) {
		gridTreeViewer=new GridTreeViewer(parent,SWT.NONE);
	}

	
	@Override
	public Composite createBottomPart(Composite parent) {
		return super.createBottomPart(parent);
	}
	
}
