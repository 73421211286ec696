/*
 * Describes one grid column: title, bound field and type, width, alignment, visibility, grouping,
 * editing mode, editor kind and style name. The editable string drives two case-insensitive
 * checks. isEditable tells whether content may change, and isReadOnly tells whether the cell may
 * enter edit state at all. clone returns a shallow copy.
 */
package com.drametia.basic.ui.grid.config;

/**
 * 表格列属性：列方案文件中的一列，字段名即文件格式
 */
public class ColumnProperty implements Cloneable {

	/** editable取值：可修改 */
	private static final String EDITABLE = "true";
	/** editable取值：只读，可进入编辑状态选择、复制但不能修改 */
	private static final String READONLY = "readonly";

	private String title;
	/**
	 * fieldName and type have no setters; only the three-argument constructor assigns them, and
	 * the no-argument constructor leaves them null.
	 */
	private String fieldName;
	private Class<?> type;
	private int width;
	/** 对齐方式编码：LEFT、CENTER、RIGHT */
	private String alignment;
	private boolean visible;
	private boolean notModifyVisible;
	private boolean wordWrap;
	private boolean tree;
	/** 表头分组名称，为空时不分组 */
	private String group;
	/** true、readonly，其它（含空）为不可编辑 */
	private String editable;
	/** 编辑器类型：PERCENT、dialog、CheckBox、TextArea，其它为文本 */
	private String editorContext;
	private String styleName;

	public ColumnProperty() {
	}

	public ColumnProperty(String title, String fieldName, Class<?> type) {
		this.title = title;
		this.fieldName = fieldName;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Class<?> getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isNotModifyVisible() {
		return notModifyVisible;
	}

	public void setNotModifyVisible(boolean notModifyVisible) {
		this.notModifyVisible = notModifyVisible;
	}

	public boolean isWordWrap() {
		return wordWrap;
	}

	public boolean isTree() {
		return tree;
	}

	public void setTree(boolean tree) {
		this.tree = tree;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	/** 单元格内容可修改 */
	public boolean isEditable() {
		// Calling equalsIgnoreCase on the constant makes a null editable value simply false.
		return EDITABLE.equalsIgnoreCase(editable);
	}

	/** 单元格能进入编辑状态：可修改或只读 */
	public boolean isReadOnly() {
		// Returns true for "true" or "readonly" in any letter case and false for null or anything
		// else, so every editable column also passes this check.
		return isEditable() || READONLY.equalsIgnoreCase(editable);
	}

	public String getEditorContext() {
		return editorContext;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	@Override
	public ColumnProperty clone() {
		try {
			// super.clone copies the fields shallowly, so the Class and String references are
			// shared with the original.
			return (ColumnProperty) super.clone();
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so this branch cannot be reached; wrapping the
			// exception lets clone declare no checked exception.
			throw new IllegalStateException(e);
		}
	}
}
