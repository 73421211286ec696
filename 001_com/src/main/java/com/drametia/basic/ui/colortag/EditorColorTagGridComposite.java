/*
 * Edit grid for color tags: the "rgb" column draws an 80-pixel swatch with no name or shortcut,
 * and the other columns use ColorTagNormalCellRender. The default-color tag is filtered out of
 * view. Double-clicking a swatch opens the system color picker, writes the chosen color back into
 * that tag's RGB string and refreshes the grid.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.grid.BaseGridComposite;
import com.drametia.basic.ui.grid.GridUtil;
import com.drametia.basic.ui.grid.dataviewer.EasyDataViewer;
import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.support.tools.StringUtil;

import java.util.stream.Stream;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;

public class EditorColorTagGridComposite extends BaseGridComposite {

	public EditorColorTagGridComposite(Composite parent) {
		super(parent, ColorTag.class,"editColorTagGridTreeScheme.xml", SWT.MULTI|SWT.H_SCROLL|SWT.V_SCROLL);
		grid.setHeaderVisible(false);
		grid.setRowHeaderVisible(false);
		grid.setLinesVisible(false);
		ColorTagCellRender colorCellRender = new ColorTagCellRender(false, false);
		colorCellRender.setC_block_width(80);
		Stream.of(grid.getColumns())
		.forEach(c->{
			String fieldName=c.getFieldName();
			if(StringUtil.sameStr(fieldName, "rgb")) {
				c.setCellRenderer(colorCellRender);
				return;
			}
			c.setCellRenderer(new ColorTagNormalCellRender());
		});
		registDataViewer(new EasyDataViewer(),ColorTag.class);
		gridTreeViewer.addFilter(new ViewerFilter() {
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				ColorTag cTag=(ColorTag) element;
				return !cTag.isDefaultColor();
			}
		});
		grid.addListener(SWT.MouseDoubleClick, e->{
			GridColumn gcRGB=grid.getColumnByFieldName("rgb");
			GridColumn gcSelect = grid.getColumn(new Point(e.x,e.y));
			// Only double-clicks on the rgb column go on; columns are compared by identity.
			if(gcRGB!=gcSelect) {
				return;
			}
			GridItem item=grid.getItem(new Point(e.x, e.y));
			// double click outside of any row
			if(item==null) {
				return;
			}
			ColorDialog colorDialog=new ColorDialog(getShell());
			RGB selRGB=colorDialog.open();
			// Cancelling the picker returns null and leaves the tag unchanged.
			if(selRGB==null) {
				return;
			}
			ColorTag cTag=(ColorTag) item.getData();
			// Stores the choice as a string through ColorUtils.toRGB, the form that find and the
			// cell renderer read back.
			cTag.setRgb(ColorUtils.toRGB(new int[] {selRGB.red,selRGB.green,selRGB.blue}));
			GridUtil.refreshGrid(gridTreeViewer);
		});
	}
	
}
