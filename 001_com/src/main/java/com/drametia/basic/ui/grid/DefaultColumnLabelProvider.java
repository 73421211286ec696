/*
 * Supplies text, colours and fonts for one grid column. The cell value comes from the
 * AbstractDataViewer registered for the element's class and is read by fieldName. Colours and
 * fonts come from the theme's grid UI provider. The provider may give a per-element override or
 * name a custom style; otherwise the style is found by the element's class name and this column's
 * style name.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.column.ColumnStyleProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.grid.intf.IGridUIService;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.nebula.jface.gridviewer.GridColumnLabelProvider;
import org.eclipse.nebula.widgets.grid.Grid;
import org.eclipse.nebula.widgets.grid.GridColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;

public class DefaultColumnLabelProvider extends GridColumnLabelProvider {
	private String fieldName;
	private String styleName = "REGULAR_CELL";// 默认样式名称"REGULAR_CELL"

	public String getStyleName(Object element) {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getFieldName() {
		return fieldName;
	}
	
	/**
	 * Keyed by the element's exact runtime class, so a subclass without its own entry gets no
	 * value; the constructor replaces this initial empty map.
	 */
	private Map<Class<?>, AbstractDataViewer> dataViewers = new HashMap<Class<?>, AbstractDataViewer>();

	public DefaultColumnLabelProvider(String fieldName, Map<Class<?>, AbstractDataViewer> dataViewers) {
		this.fieldName = fieldName;
		this.dataViewers = dataViewers;
	}
	
	// not editable column's style
	protected ColumnStyleProperty getUneditableStyle() {
		ColumnStyleProperty uneditableStyle = ThemeManager
				.getGridUIProvider().getStyleByName("UNEDITABLE_CELL");
		return uneditableStyle;
	}
	
	public Map<Class<?>, AbstractDataViewer> getDataViewers() {
		return dataViewers;
	}
	
	public void setDataViewers(Map<Class<?>, AbstractDataViewer> dataViewers) {
		this.dataViewers = dataViewers;
	}

	@Override
	public String getText(Object element) {
		Object value = getCellValue(element);
		if (value instanceof Double) {
			value = StringUtil.formatDecimalByDef((Double) value);
		}
		// Doubles are formatted by StringUtil.formatDecimalByDef; a null value, or an element with
		// no viewer, shows as an empty string.
		return value == null ? "" : String.valueOf(value);
	}

	@Override
	public Color getBackground(Object element) {
		IGridUIService gridUIProvider = ThemeManager.getGridUIProvider();
		// A per-element colour from the provider wins; otherwise the style's background RGB is
		// used, and null is returned when no style or RGB is found.
		Color result = gridUIProvider.getBackground(element);
		if (result != null) {
			return result;
		}
		
		ColumnStyleProperty csp = null;
		// 根据自定义方法判断样式
		String customStyleName = gridUIProvider.getCustomStyleName(element, getStyleName(element));
		if (customStyleName == null) {
			csp = gridUIProvider.getClassStyle(element.getClass().getName(), getStyleName(element));
		} else {
			csp = gridUIProvider.getStyleByName(customStyleName);
		}
		
		if (csp != null) {
			RGB rgb = csp.getBackgroundRGB();
			if (rgb != null) {
				result = ResourceManager.getColor(rgb);
			}
		}
		
		return result;
	}

	@Override
	public Color getForeground(Object element) {
		IGridUIService gridUIProvider = ThemeManager.getGridUIProvider();
		// Same order as getBackground, using the provider's getForground and the style's
		// foreground RGB.
		Color result = gridUIProvider.getForground(element);
		if (result != null) {
			return result;
		}
		
		ColumnStyleProperty csp = null;
		// 根据自定义方法判断样式
		String customStyleName = gridUIProvider.getCustomStyleName(element, getStyleName(element));
		if (customStyleName == null) {
			csp = ThemeManager.getGridUIProvider().getClassStyle(
					element.getClass().getName(), getStyleName(element));
		} else {
			csp = ThemeManager.getGridUIProvider().getStyleByName(
					customStyleName);
		}

		if (csp != null) {
			RGB rgb = csp.getForegroundRGB();
			if (rgb != null) {
				result = ResourceManager.getColor(rgb);
			}
		}
		
		return result;
	}
	
	@Override
	public Font getFont(Object element) {
		Font result = null;
		ColumnStyleProperty csp = null;

		// 根据自定义方法判断样式
		String customStyleName = ThemeManager.getGridUIProvider().getCustomStyleName(
				element, getStyleName(element));

		if (customStyleName == null) {
			csp = ThemeManager.getGridUIProvider().getClassStyle(
					element.getClass().getName(), getStyleName(element));
		} else {
			csp = ThemeManager.getGridUIProvider().getStyleByName(
					customStyleName);
		}

		// No style found gives a null font.
		if (csp != null) {
			String style = csp.getFontStyle();
			if(style==null){
				result = ThemeManager.getGridUIProvider().getGridFont();
			}
			// Reached when the style names a font style or the provider has no grid font: NORMAL
			// or no style gives normal, BOLD gives bold, any other value italic, all in the
			// provider's grid font name and height. The height string goes through
			// Integer.parseInt, so a non-numeric one throws.
			if (result == null) {
				if(style==null || style.trim().equals("NORMAL")){
					result = ResourceManager.getFont(ThemeManager.getGridUIProvider().getGridFontName(), Integer
							.parseInt(ThemeManager.getGridUIProvider().getGridFontHeight()), SWT.NORMAL);
						
					}
				else if(style.trim().equals("BOLD")){
					result = ResourceManager.getFont(ThemeManager.getGridUIProvider().getGridFontName(), Integer
							.parseInt(ThemeManager.getGridUIProvider().getGridFontHeight()), SWT.BOLD);
						
				}
				else {
					result = ResourceManager.getFont(ThemeManager
							.getGridUIProvider().getGridFontName(), Integer
							.parseInt(ThemeManager.getGridUIProvider()
									.getGridFontHeight()), SWT.ITALIC);
					}
				return result;
			}
			//根据策略设定字体
			if ("BOLD".equalsIgnoreCase(csp.getFontStyle())) {
				result = ResourceManager.getFont(csp.getFontName(), csp
						.getFontHeight(), SWT.BOLD);
			} else {
				result = ResourceManager.getFont(csp.getFontName(), csp
						.getFontHeight(), SWT.NORMAL);
			}
		}
		return result;
	}
	
	public AbstractDataViewer getDataViewer(Class<?> type) {
		return dataViewers.get(type);
	}
	
	public Object getCellValue(Object element) {
		if (element != null) {
			AbstractDataViewer adv = getDataViewer(element.getClass());
			if (adv != null) {
				return adv.getFieldValue(element, this.fieldName);
			}
		}
		return null;
	}
	
	@Override
	public boolean isLabelProperty(Object element, String property) {
		// Any property change on an element makes the viewer refresh this column's label.
		return true;
	}
	
	@Override
	public void update(ViewerCell cell) {
		Grid grid = (Grid) cell.getControl();
		int index = cell.getColumnIndex();
		// Out-of-range indexes and hidden columns are not updated, so no text or colour is
		// computed for them.
		if (index < 0 || index >= grid.getColumnCount()) {
		    return;
		}
		GridColumn column = grid.getColumn(index);
	    if (!column.isVisible()) {
		    return;
		}
		
		super.update(cell);
	}
}
