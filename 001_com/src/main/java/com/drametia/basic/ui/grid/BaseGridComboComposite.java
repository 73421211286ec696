/*
 * A composite wrapping a Nebula grid combo whose rows are elements of type T. Row text, colour and
 * icon come from the overridable getText, getForeground and getImage methods. Subclasses react to
 * user input by overriding doSelection, which runs on a mouse press over a drop-down row, and
 * doSelectionChange, which runs when the viewer reports a non-null selected element. Elements are
 * supplied through setInput, and the text-based methods locate rows by comparing displayed text.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.contentprovider.CommonContentProvider;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.basic.ui.util.EventUtil;
import com.drametia.basic.ui.widget.HComposite;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.nebula.jface.gridviewer.GridColumnLabelProvider;
import org.eclipse.nebula.jface.tablecomboviewer.GridComboViewer;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.nebula.widgets.tablecombo.GridCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

/**
 * @Desc 基础表格下拉组件
 */
public class BaseGridComboComposite<T> extends HComposite {

	protected GridCombo tableCombo;

	protected GridComboViewer tableComboViewer;

	/**
	 * @desc 当选择项变化时触发
	 */
	public void doSelectionChange(T data) {
	};

	/**
	 * @desc 当选择项时触发
	 */
	public void doSelection(T data) {
	};

	public BaseGridComboComposite(Composite parent, int style) {
		// The caller's style goes to the combo viewer; the wrapper itself uses SWT.NONE and
		// FillLayout so the combo fills it.
		super(parent, SWT.NONE);
		setLayout(new FillLayout());
		createTableCombo(BaseGridComboComposite.this, style);
	}

	protected void createTableCombo(Composite parent, int style) {
		tableComboViewer = new GridComboViewer(BaseGridComboComposite.this, ThemeManager.getGridUIProvider().getGridItemHeight(), "", style);
		tableComboViewer.setContentProvider(new CommonContentProvider());
		tableComboViewer.setLabelProvider(new GridColumnLabelProvider() {

			@Override
			public String getText(Object element) {
				// Elements are cast unchecked to T, so input elements must be T instances.
				return BaseGridComboComposite.this.getText((T) element);
			}

			@Override
			public Color getForeground(Object element) {
				return BaseGridComboComposite.this.getForeground((T) element);
			}

			@Override
			public Image getImage(Object element) {
				return BaseGridComboComposite.this.getImage((T) element);
			}
		});
		tableCombo = tableComboViewer.getGridCombo();
		// Presses on empty space in the drop-down grid find no item and are ignored; a press on
		// any row calls doSelection, even if that row is already selected.
		tableCombo.getTable().addListener(SWT.MouseDown, e -> {
			Grid grid = (Grid) e.widget;
			GridItem item = grid.getItem(new org.eclipse.swt.graphics.Point(e.x, e.y));
			if (item == null) {
				return;
			}
			doSelection((T) item.getData());
		});
		tableComboViewer.addSelectionChangedListener(e -> {
			// Passing Object.class lets any element through; an empty selection yields null and is
			// skipped.
			T tData = EventUtil.getSelectionElement(e, (Class<T>) Object.class);
			if (tData == null) {
				return;
			}
			doSelectionChange(tData);
		});
		tableCombo.setVisibleItemCount(5);
	}

	public void setInput(Object inputs) {
		tableComboViewer.setInput(inputs);
	}

	public void setComboText(String dispText) {
		int indexOf = indexOf(dispText);
		if (indexOf < 0) {// text没有找到则也不选中
			return;
		}
		// Only select below sends an explicit Selection event; this method just moves the combo's
		// selection.
		tableCombo.select(indexOf);
	}

	public void selectItem(String dispText) {
		int index = indexOf(dispText);
		// Unknown text gives -1, which select turns into 0, so the first row is selected, whereas
		// setComboText leaves the selection unchanged.
		this.select(index);
	}

	public void select(int index) {
		index = (index < 0) ? 0 : index;
		tableCombo.select(index);
		// An empty Event is sent so Selection listeners run as they would after a user choice.
		tableCombo.notifyListeners(SWT.Selection, new Event());
	}

	public String getSelect() {
		return tableCombo.getText();
	}

	public int getSelectionIndex() {
		return tableCombo.getSelectionIndex();
	}

	public int indexOf(String text) {
		Grid table = tableCombo.getTable();
		if (table.getItemCount() == 0) {
			return -1;
		}
		for (int i = 0; i < table.getItemCount(); i++) {
			// The first row whose text matches wins when several rows show the same text.
			if (StringUtil.sameStr(table.getItem(i).getText(), text)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The inner combo is enabled or disabled together with the wrapper.
		tableCombo.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	public BaseGridComboComposite<T> addFilter(ViewerFilter filter) {
		tableComboViewer.addFilter(filter);
		return this;
	}

	public String getText(T data) {
		return data == null ? "" : data.toString();
	}

	public Color getForeground(T data) {
		// Default row colour is black, taken from ResourceManager.
		return ResourceManager.getColor(0, 0, 0);
	}

	public Image getImage(T data) {
		return null;
	}

	public GridCombo getTableCombo() {
		return tableCombo;
	}
}
