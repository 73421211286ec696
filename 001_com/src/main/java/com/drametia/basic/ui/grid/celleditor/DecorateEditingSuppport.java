/*
 * Forwards every editing decision for a column to another EditingSupport while registering itself
 * with the given viewer. The target's methods are protected, so each override looks up the method
 * of the same name and parameter types on the inner object's runtime class. It then invokes that
 * method reflectively through one shared helper.
 */
package com.drametia.basic.ui.grid.celleditor;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.ViewerCell;

import com.drametia.support.tools.ClassUtil;

/**
 * 包装另一个EditingSupport：编辑器、能否编辑、取值和设值都交给被包装者
 */
public class DecorateEditingSuppport extends EditingSupport {

	private final EditingSupport inner;

	public DecorateEditingSuppport(ColumnViewer viewer, EditingSupport inner) {
		super(viewer);
		this.inner = inner;
	}

	/** EditingSupport的方法为protected，通过反射调用被包装者的实现 */
	private Object delegate(String name, Class<?>[] types, Object... args) {
		// The method lookup is repeated on every delegated call; nothing is cached here.
		return ClassUtil.invokeMethod(inner, ClassUtil.findMethod(inner.getClass(), name, types), args);
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		// A result that is not a CellEditor fails at this cast with ClassCastException.
		return (CellEditor) delegate("getCellEditor", new Class[] { Object.class }, element);
	}

	@Override
	protected boolean canEdit(Object element) {
		// Comparing with Boolean.TRUE turns a null or non-Boolean result into false instead of
		// failing on unboxing.
		return Boolean.TRUE.equals(delegate("canEdit", new Class[] { Object.class }, element));
	}

	@Override
	protected Object getValue(Object element) {
		return delegate("getValue", new Class[] { Object.class }, element);
	}

	@Override
	protected void setValue(Object element, Object value) {
		delegate("setValue", new Class[] { Object.class, Object.class }, element, value);
	}

	@Override
	protected void initializeCellEditorValue(CellEditor cellEditor, ViewerCell cell) {
		delegate("initializeCellEditorValue", new Class[] { CellEditor.class, ViewerCell.class }, cellEditor, cell);
	}

	@Override
	protected void saveCellEditorValue(CellEditor cellEditor, ViewerCell cell) {
		delegate("saveCellEditorValue", new Class[] { CellEditor.class, ViewerCell.class }, cellEditor, cell);
	}
}
