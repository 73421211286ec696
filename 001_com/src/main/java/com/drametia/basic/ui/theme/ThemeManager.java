/*
 * Holds process-wide UI theme settings in one eagerly created instance: a control colour, and the
 * IGridUIService that grid code asks for fonts, row height and styles. The static
 * getGridUIProvider reads the instance field, so a provider set with setGridUIProvider is seen by
 * every later caller.
 */
package com.drametia.basic.ui.theme;

import com.drametia.basic.ui.grid.column.ColumnStyleProperty;
import com.drametia.basic.ui.grid.intf.IGridUIService;
import com.drametia.mole.resourcemanager.ResourceManager;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class ThemeManager
{
    private Color controlColor = ResourceManager.getColor(210, 226, 251);
    
    /**
     * Fallback provider: a fixed font name at height 9, rows 20 pixels high, tooltips on and a
     * scroll count of 0. It returns null or does nothing for schema paths, styles, expansion and
     * window bounds.
     */
    private IGridUIService gridUIProvider=new IGridUIService()
    {
        public void doCellKeyPress(Composite parent, CellEditor cellEditor, KeyEvent e)
        {}

        public String getUserGridSchemaPath()
        {
            return null;
        }

        public String getDefaultGridSchemaPath()
        {
            return null;
        }

        public String getGridFontName()
        {
            return "宋体";
        }

        public Font getGridFont()
        {
             // The height is kept as a string and parsed here, so "9" gives a 9-point normal font;
             // the selection font differs only in bold weight.
             return ResourceManager.getFont(getGridFontName(), Integer.valueOf(
                        getGridFontHeight()).intValue(), SWT.NORMAL);
        }
        public Font getGridSelectFont()
        {
            
            return ResourceManager.getFont(getGridFontName(), Integer.valueOf(
                        getGridFontHeight()).intValue(), SWT.BOLD);
        }

        public String getGridFontHeight()
        {
            return "9";
        }

        public int getGridItemHeight()
        {
            return 20;
        }

        public ColumnStyleProperty getStyleByName(String styleName)
        {
            return null;
        }

        public boolean showToolTip()
        {

            return true;
        }

        public int getScrollCount(Event e)
        {
            
            return 0;
        }

        public ColumnStyleProperty getClassStyle(String classname, String styleName)
        {

            return null;
        }

        public String getCustomStyleName(Object element, String styleName)
        {
            return null;
        }

        public void doSetGridItemExpand(Object element, boolean expand)
        {
            
        }

        public Rectangle getWindowRect(Control control)
        {
            return null;
        }

    };
    
    
    /**
     * Created during class initialisation, before any call to getInstance, and the private
     * constructor keeps other instances from being made.
     */
    private static ThemeManager themeManager = new ThemeManager();

    public static ThemeManager getInstance()
    {
        return themeManager;
    }

    public static IGridUIService getGridUIProvider()
    {
        return themeManager.gridUIProvider;
    }   
    private ThemeManager()
    {

    }

    public Color getControlColor()
    {
        return controlColor;
    }

    public void setControlColor(Color controlColor)
    {
        this.controlColor = controlColor;
    }


    public void setGridUIProvider(IGridUIService gridUIProvider)
    {
        this.gridUIProvider = gridUIProvider;
    }
   
    
}
