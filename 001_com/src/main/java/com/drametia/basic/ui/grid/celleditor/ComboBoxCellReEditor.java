/*
 * Combo box cell editor that adds nothing to its superclass; the constructors only pass their
 * arguments to the matching superclass constructors.
 */
package com.drametia.basic.ui.grid.celleditor;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * 下拉框单元格编辑器，值为选项的序号
 */
public class ComboBoxCellReEditor extends ComboBoxCellEditor {

	public ComboBoxCellReEditor() {
		super();
	}

	public ComboBoxCellReEditor(Composite parent, String[] items) {
		super(parent, items);
	}

	public ComboBoxCellReEditor(Composite parent, String[] items, int style) {
		super(parent, items, style);
	}
}
