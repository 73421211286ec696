/*
 * Sets one field on an object through reflection and undoes it by writing back the value the field
 * held when the command was built.
 */
package com.drametia.basic.ui.command;

import com.drametia.support.tools.StringUtil;

import java.lang.reflect.Field;

/**
 * 基于反射的命令设置和撤销<br>
 * 
 *
 */
public class ReflectCommand extends UndoableCommand {
	
	private Object object;
	private Field field;
	private Object value;
	private Object origValue;
	private String propertyName;

	public ReflectCommand(Object object, Field field,Object value){
		this.object = object;
		this.field = field;
		this.value = value;
		try {
			// The original is read here, not in execute. If reading fails, the trace is printed
			// and origValue stays null, so undo then writes null.
			origValue = field.get(object);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public Result execute() {
		try {
			field.set(object, value);
		} catch (IllegalArgumentException e) {
			return Result.fail("设置失败");
		} catch (IllegalAccessException e) {
			return Result.fail("设置失败");
		}
		
		return Result.ok();
	}

	@Override
	public Result undo() {
		try {
			field.set(object, origValue);
		} catch (IllegalArgumentException e) {
			return Result.fail("设置失败");
		} catch (IllegalAccessException e) {
			return Result.fail("设置失败");
		}
		
		return Result.ok();
	}

	@Override
	public String getDescription() {
		// Three shapes. A null or empty original shows only the new value, and a null or empty new
		// value says the field became empty. Otherwise both old and new appear, e.g. "a" to "b"
		// ends with 【a】->【b】.
		if(origValue == null || (origValue instanceof String && StringUtil.isStringEmptyOrNull((String)origValue))){
			return new StringBuilder("修改").append(object.toString()).append(propertyName).append("为【").append(value).append("】").toString();
		}
		if(value == null || (value instanceof String && StringUtil.isStringEmptyOrNull((String)value))){
			return new StringBuilder("修改").append(object.toString()).append(propertyName).append("为空").toString();
		}
		return new StringBuilder("修改").append(object.toString()).append(propertyName).append("【").append(origValue).append("】->【").append(value).append("】").toString();
	}
	
	public void setPropertyName(String propertyName){
		this.propertyName = propertyName;
	}

}
