/*
 * Provides the shared reflection and command plumbing for grid data viewers. getFieldValue walks a
 * dot-separated path by resolving each segment with getField against the runtime class of the
 * value reached so far, and returns null as soon as a field is missing or a value along the path
 * is null. getField searches the class and its superclasses and caches the result per class and
 * name. Edits are left to subclasses through setFieldValue, and commands are forwarded to the
 * CommandHistoryManager singleton. A field-to-column-name map, filled by
 * setFieldColumnNameMapping, is read in both directions by getColumnNameBy and getFieldName.
 */
package com.drametia.basic.ui.grid.dataviewer;

import com.drametia.basic.ui.command.CommandHistoryManager;
import com.drametia.basic.ui.command.ICommand;
import com.drametia.basic.ui.command.Result;
import com.drametia.basic.ui.command.UndoableCommand;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractDataViewer implements IGridDataViewer {

	/**
	 * Returned by setFieldValue to say how much of the grid must be redrawn; the viewers in these
	 * files return only NONE or TABLE themselves.
	 */
	public static enum RefreshType {
		NONE, CELL, ROW, TABLE, TREE
	}

	private Map<String, String> fieldColumnNameMapping = new HashMap<>();

	private Map<String, Field> fieldMapping = new HashMap<>(64);

	@Override
	public Object getFieldValue(Object obj, String GetName) {
		// A null path returns the object itself.
		Object value = obj;
		if (GetName == null) {
			return value;
		}
		// Example: "owner.name" reads field owner on obj, then field name on that value.
		String[] names = GetName.split("\\.");
		for (String fname : names) {
			Field f = getField(value, fname);
			try {
				if (f == null) {
					return null;
				}
				value = f.get(value);
				if (value == null) {
					return null;
				}
			} catch (IllegalArgumentException e) {

			} catch (IllegalAccessException e) {

			}
		}
		return value;
	}

	@Override
	abstract public RefreshType setFieldValue(Object object, String fieldName, Object element);

	/**
	 * 获取当前字段的编辑值
	 */
	@Override
	abstract public Object getFieldEditValue(Object object, String fieldName);

	@Override
	public Result execute(ICommand command) {
		return CommandHistoryManager.getInstance().execute(command);
	}

	@Override
	public Result executeAsMacro(String description, UndoableCommand... commands) {
		return CommandHistoryManager.getInstance().executeAsMacro(description, commands);
	}

	@Override
	public Result executeAsMacro(String description, List<UndoableCommand> commands) {
		// An empty command list fails here and never reaches the history manager.
		if (CollectionUtil.isEmpty(commands)) {
			return Result.fail("无可执行的命令");
		}
		return CommandHistoryManager.getInstance().executeAsMacro(description,
				CollectionUtil.toArray(commands, UndoableCommand.class));
	}

	/**
	 * 设置字段和列头名称的映射关系
	 */
	@Override
	public void setFieldColumnNameMapping(Map<String, String> mapping) {
		fieldColumnNameMapping.putAll(mapping);
	}

	protected String getColumnNameBy(String fieldName) {
		return fieldColumnNameMapping.get(fieldName);
	}

	@Override
	public String getFieldName(String columnName) {
		Set<Map.Entry<String, String>> entrySet = fieldColumnNameMapping.entrySet();
		for (Map.Entry<String, String> entry : entrySet) {
			if (StringUtil.sameStr(columnName, entry.getValue())) {
				return entry.getKey();
			}
		}
		// With no matching column name the input is returned unchanged, so unmapped columns are
		// treated as field names.
		return columnName;
	}

	protected Field getField(Object instance, final String FieldName) {
		Class<?> klass = instance.getClass();
		// The key joins the class name and the field name with no separator.
		String mapKey = klass.getName() + FieldName;
		if (fieldMapping.containsKey(mapKey)) {
			return fieldMapping.get(mapKey);
		}
		Field f = null;
		// 沿继承链向上查找字段
		while (klass != Object.class) {
			try {
				// 通过字段名字获得字段对象
				f = klass.getDeclaredField(FieldName);
				f.setAccessible(true);
				break;
			} catch (Exception e) {
			}
			klass = klass.getSuperclass();
		}
		// A miss is cached as null, so later lookups of the same class and name return null
		// without scanning the hierarchy again.
		fieldMapping.put(mapKey, f);
		return f;
	}

}
