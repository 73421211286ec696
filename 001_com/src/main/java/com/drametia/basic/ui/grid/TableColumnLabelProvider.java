/*
 * Produces a table cell's text, colors and font from the row object and a named style. Text comes
 * from the data viewer registered in the map for the element's exact class, which reads the
 * column's field. Colors and font come from a style looked up through the theme's grid UI
 * provider. All three style methods pick that style the same way: an element-specific custom style
 * name if there is one, otherwise the style for the element's class name and this column's style
 * name.
 */
package com.drametia.basic.ui.grid;

import com.drametia.basic.ui.grid.column.ColumnStyleProperty;
import com.drametia.basic.ui.grid.dataviewer.AbstractDataViewer;
import com.drametia.basic.ui.theme.ThemeManager;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class TableColumnLabelProvider extends ColumnLabelProvider{
	
	/**
	 * Key passed to the data viewer to read this column's value from a row object.
	 */
	private String fieldName;
	
	private String styleName = "REGULAR_CELL";
	
	/**
	 * Ignores the element and always returns the configured name; subclasses can override it to
	 * choose a style per row, and all three style lookups go through it.
	 */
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
	 * The constructor replaces this default with the caller's map, so registrations the caller
	 * makes later are visible here too.
	 */
	private Map<Class<?>, AbstractDataViewer> dataViewers = new HashMap<Class<?>, AbstractDataViewer>();
	
	
	public TableColumnLabelProvider(String fieldName, Map<Class<?>, AbstractDataViewer> dataViewers) {
		super();
		this.fieldName = fieldName;
		this.dataViewers = dataViewers;
	}

	public Map<Class<?>, AbstractDataViewer> getDataViewers() {
		return dataViewers;
	}

	public void setDataViewers(Map<Class<?>, AbstractDataViewer> dataViewers) {
		this.dataViewers = dataViewers;
	}

	/**
	 * Doubles are formatted by StringUtil before conversion; a missing data viewer or null value
	 * gives an empty string rather than "null".
	 */
	@Override
	public String getText(Object element) {
		Object value = getCellValue(element);
		
		if (value instanceof Double) {
			value = StringUtil.formatDecimalByDef((Double) value);
		}
		
		return value == null ? "" : String.valueOf(value);
	}
	
	@Override
	public Color getBackground(Object element) {
		Color result = null;
		
		ColumnStyleProperty csp = null;
	
		// A non-null custom name takes priority over the class-based style; a null style or null
		// background RGB leaves the result null.
		String customStyleName = ThemeManager.getGridUIProvider().getCustomStyleName(element, getStyleName(element));
		
		if(customStyleName == null){
			csp = ThemeManager.getGridUIProvider().getClassStyle(element.getClass().getName(), getStyleName(element));
		}else{
			csp = ThemeManager.getGridUIProvider().getStyleByName(customStyleName);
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
		Color result = null;
		
		ColumnStyleProperty csp = null;
		
		String customStyleName = ThemeManager.getGridUIProvider().getCustomStyleName(element, getStyleName(element));
		
		if(customStyleName == null){
			csp = ThemeManager.getGridUIProvider().getClassStyle(element.getClass().getName(), getStyleName(element));
		}else{
			csp = ThemeManager.getGridUIProvider().getStyleByName(customStyleName);
		}
		
		if (csp != null) {
			RGB rgb = csp.getForegroundRGB();
			if (rgb != null) {
				result = ResourceManager.getColor(rgb);
			}
		}
		return result;
	}
	
	/**
	 * The font uses the same style lookup; a null style yields a null font.
	 */
	@Override
	public Font getFont(Object element) {
		Font result = null;
		
		ColumnStyleProperty csp = null;
		
		String customStyleName = ThemeManager.getGridUIProvider().getCustomStyleName(element, getStyleName(element));
		
		
		
		if(customStyleName == null){
			csp = ThemeManager.getGridUIProvider().getClassStyle(element.getClass().getName(), getStyleName(element));
		}else{
			csp = ThemeManager.getGridUIProvider().getStyleByName(customStyleName);
		}
		
		if (csp != null) {
			String style = csp.getFontStyle();
			// With no font style name, the grid font is the default, and FontData further down may
			// replace it.
			if (style == null) {
				result = ThemeManager.getGridUIProvider().getGridFont();
			}
			
			if(style != null){
				// Matching is on the trimmed text; any value other than "NORMAL" or "BOLD",
				// including an empty string, gives italic. The grid font height must parse as an
				// integer, or parseInt throws NumberFormatException.
				if (style.trim().equals("NORMAL")) {
					result = ResourceManager.getFont(ThemeManager.getGridUIProvider().getGridFontName(), Integer.parseInt(ThemeManager.getGridUIProvider().getGridFontHeight()), SWT.NORMAL);
				} else if (style.trim().equals("BOLD")) {
					result = ResourceManager.getFont(ThemeManager.getGridUIProvider().getGridFontName(), Integer.parseInt(ThemeManager.getGridUIProvider().getGridFontHeight()), SWT.BOLD);
				} else {
					result = ResourceManager.getFont(ThemeManager.getGridUIProvider().getGridFontName(), Integer.parseInt(ThemeManager.getGridUIProvider().getGridFontHeight()), SWT.ITALIC);
				}
				
				// Returning here means a named font style always wins over the style's FontData.
				return result;
			}
			
			FontData fontData = csp.getFontData();
			if(fontData != null){
				result = ResourceManager.getFont(fontData);
			}
			
		}
		return result;
	}
	
	
	public AbstractDataViewer getDataViewer(Class<?> type) {
		return dataViewers.get(type);
	}

	/**
	 * Lookup is by the element's exact runtime class, so a subclass instance finds no viewer
	 * unless its own class was registered; null elements yield null.
	 */
	protected Object getCellValue(Object element) {
		if (element != null) {
			AbstractDataViewer adv = getDataViewer(element.getClass());
			if (adv != null) {
				return adv.getFieldValue(element, fieldName);
			}
		}
		return null;
	}
	
}
