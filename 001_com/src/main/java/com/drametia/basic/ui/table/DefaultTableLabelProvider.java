/*
 * Supplies cell text for a JFace table by reading an object's fields by reflection along the
 * dotted path that each column config names. getColumnText picks the ColumnProperty by column
 * index, getFieldValue walks the path one segment at a time, and getField searches the class
 * hierarchy for each segment. Every cell gets a white background, a black foreground, a 9-point 宋体
 * font and no image.
 */
package com.drametia.basic.ui.table;

import com.drametia.basic.ui.grid.config.ColumnProperty;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.CollectionUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * <p>
 * Description: 默认的标签数据生成
 * </p>
 */
public class DefaultTableLabelProvider implements ITableLabelProvider, ITableColorProvider, ITableFontProvider {

	/**
	 * Indexed by column position; it must cover every column index the viewer asks for.
	 */
	protected List<ColumnProperty> cProps;

	public DefaultTableLabelProvider(List<ColumnProperty> cProps) {
		this.cProps = cProps;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	public String getColumnText(Object element, int columnIndex) {
		// A null or empty config list gives empty text for every cell.
		if (CollectionUtil.isEmpty(cProps)) {
			return "";
		}
		ColumnProperty property = this.cProps.get(columnIndex);
		String fieldName = property.getFieldName();
		Object fieldValue = getFieldValue(element, fieldName);

		// A null field name gives empty text, although getFieldValue would have returned the
		// element itself.
		if (fieldName == null) {
			return "";
		}

		return String.valueOf(fieldValue);
	}

	/**
	 * 根据字段路径（以"."分隔）取得字段值
	 *
	 * @param obj
	 * @param fieldName
	 * @return {@link Object}
	 */
	public Object getFieldValue(Object obj, String fieldName) {
		Object value = obj;
		if (fieldName == null) {
			return value;
		}
		// Example: "owner.name" reads field owner of obj, then field name of that value; a missing
		// field or a null value along the way returns null.
		String[] fields = fieldName.split("\\.");
		for (String fname : fields) {
			Field field = getField(value, fname);
			try {
				if (field != null) {
					value = field.get(value);
				} else {
					return null;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	/**
	 * 从对象的类及其父类中取得字段
	 *
	 * @param obj
	 * @param fieldName
	 * @return {@link Field}
	 */
	private Field getField(Object obj, String fieldName) {
		Field field = null;
		if (obj == null) {
			return null;
		}
		// The search runs from the runtime class up to, but not including, Object, so the nearest
		// declaring class wins and fields declared on Object are never searched.
		for (Class<?> clazz = obj.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
			try {
				// getDeclaredField throws when the class does not declare the field; that is
				// caught, and the search moves on to the superclass.
				field = clazz.getDeclaredField(fieldName);
				field.setAccessible(true);
				break;
			} catch (Exception e) {
				// 当前类没有该字段，继续在父类中查找
			}
		}
		return field;
	}

	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {
	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}

	public Color getBackground(Object element, int columnIndex) {
		// Colors and the font are fetched from ResourceManager on every call rather than held by
		// this provider.
		return ResourceManager.getColor(255, 255, 255);
	}

	public Color getForeground(Object element, int columnIndex) {
		return ResourceManager.getColor(0, 0, 0);
	}

	public Font getFont(Object element, int columnIndex) {
		return ResourceManager.getFont("宋体", 9, SWT.NORMAL);
	}

}
