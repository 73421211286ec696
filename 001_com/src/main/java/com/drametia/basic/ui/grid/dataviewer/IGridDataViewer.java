package com.drametia.basic.ui.grid.dataviewer;

import com.drametia.basic.ui.command.ICommand;
import com.drametia.basic.ui.command.Result;
import com.drametia.basic.ui.command.UndoableCommand;

import java.util.List;
import java.util.Map;

/**
 * 表格加载数据的接口
 *
 */
public interface IGridDataViewer {
	/**
	 * 通过字段获取当前的值
	 *
	 */
	public Object getFieldValue(Object obj, String fieldName);

	/**
	 * 设定值
	 *
	 */
	public AbstractDataViewer.RefreshType setFieldValue(Object object, String propertyName, Object element);

	/**
	 * 获取存于model的值
	 *
	 */
	public Object getFieldEditValue(Object object, String propertyName);

	/**
	 * 执行命令
	 *
	 */
	public Result execute(ICommand command);

	/**
	 * 执行一组命令，最后设置为一个可撤销的命令
	 *
	 */
	public Result executeAsMacro(String description, UndoableCommand... commands);

	/**
	 * 执行一组命令，最后设置为一个可撤销的命令
	 *
	 */
	public Result executeAsMacro(String description, List<UndoableCommand> commands);

	/**
	 * 设置字段和列头名称的对应关系
	 */
	public void setFieldColumnNameMapping(Map<String, String> mapping);

	/**
	 * 通过列名获取字段名称，默认无映射返回列名
	 *
	 */
	public String getFieldName(String columnName);
}
