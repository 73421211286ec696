/*
 * Paints one row of a color-tag filter grid: a highlighted background when the row is selected or
 * hovered, then the item's check box, a color swatch and the tag's name, laid out left to right.
 * paint reads the tag from the GridItem's data, and advances x past each part it draws. The swatch
 * is drawn only when the tag has an RGB string, so rows without one show their name right after
 * the check box. drawSelectionBackGround builds its colors and gradient patterns fresh on each
 * call and disposes them before it returns.
 */
package com.drametia.basic.ui.colortag;

import com.drametia.basic.ui.util.ColorUtils;
import com.drametia.mole.resourcemanager.ResourceManager;
import com.drametia.support.tools.StringUtil;

import org.eclipse.nebula.jface.gridviewer.cellrenderer.DefaultCellRenderer;
import org.eclipse.nebula.widgets.grid.GridItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Rectangle;

public class FilterColorTagCellRender extends DefaultCellRenderer {

    /**
     * Swatch width in pixels; paint also moves x past it by this amount plus leftMargin.
     */
    private int c_block_width = 50;
    /**
     * These inherited margins inset the swatch by 2 pixels at the top and bottom, and put 6 pixels
     * before the check box and after each later part.
     */
    public FilterColorTagCellRender() {
        topMargin = 2;
        bottomMargin = 2;
        leftMargin = 6;
    }
    @Override
    public void paint(GC gc, Object value) {
        GridItem item = (GridItem) value;
        Rectangle rctArea = getBounds();
        int x = rctArea.x + leftMargin;
        int y = rctArea.y + topMargin;
        int width = c_block_width;
        // Swatch height is the cell height less both margins, e.g. a 24-pixel row gives a 20-pixel
        // swatch.
        int heigth = rctArea.height - topMargin - bottomMargin;
        // The background is drawn first so that the check box, swatch and text paint over it.
        drawSelectionBackGround(gc);
        x = drawCheckBox(gc, item, x) + leftMargin;
        
        
        // The cast requires every row's data to be a ColorTag.
        ColorTag tag = (ColorTag)item.getData();
        String rgb = tag.getRGB();
        if (!StringUtil.isStringEmptyOrNull(rgb)) {
            // A black rounded rectangle filled first, then an inner fill inset by one pixel,
            // leaves a one-pixel black border around the swatch.
            gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
            gc.fillRoundRectangle(x, y, width, heigth, 3, 3);
            // Indexes 0 to 2 of this array are passed as the three color components below; the
            // array is used only for non-default tags.
            int[] colors = ColorUtils.toColorArray(rgb);
            
            // A default-color tag shows a white swatch crossed by a red line from its bottom-left
            // to its top-right corner.
            if (tag.isDefaultColor()) {
                gc.setBackground(ColorUtils.COLOR_WHITE);
                gc.fillRoundRectangle(x + 1, y + 1, width - 2, heigth - 2, 3, 3);
                gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_RED));
                gc.drawLine(x + 1, y + heigth - 2, x + width - 1, y + 1);
            } else {
                gc.setBackground(ResourceManager.getColor(colors[0], colors[1], colors[2])); 
                gc.fillRoundRectangle(x + 1, y + 1, width - 2, heigth - 2, 3, 3);
            }
            
            // x moves only when a swatch was drawn, which keeps the name next to the check box
            // otherwise.
            x += c_block_width + leftMargin;
        }
        String text = tag.getName();
        
        // Centers the text vertically, e.g. a 24-pixel row with 14-pixel text gives 5; the result
        // is kept at least 1 so the text never sits on the top edge.
        int tempTextMargin = (rctArea.height - gc.stringExtent(text).y) / 2;
        tempTextMargin = Math.max(1, tempTextMargin);
        gc.setFont(ResourceManager.getFont("宋体", 9, SWT.NORMAL));
        gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_BLACK));
        // The last argument draws the text transparently, so the selection gradient stays visible
        // behind it.
        gc.drawString(text, x, rctArea.y + tempTextMargin, true);
    }
    
    /**
     * Draws nothing unless the cell is selected or hovered. A selected cell gets a single border
     * in the darker blue; a hovered-only cell also gets a light inner border, and its gradient is
     * inset one pixel further.
     */
    private void drawSelectionBackGround(GC gc){
        if(!isSelected()&&!isHover())
            return;
        Rectangle rctBnd=getBounds();
        int x=rctBnd.x;
        int y=rctBnd.y;
        int width=rctBnd.width;
        int height=rctBnd.height;
        
        // SWT colors hold native resources, so both are disposed at the end of this method.
        Color darkBorder=new Color(gc.getDevice(),0xB3,0xC4,0xD8);
        Color lightBorder=new Color(gc.getDevice(),0xFC,0xFD,0xFE);
        if(isSelected()){
            // The first dark color is disposed before the reference is replaced, so that
            // allocation is not lost undisposed.
            darkBorder.dispose();
            darkBorder=new Color(gc.getDevice(),0xB5,0xC5,0xD9 );
        }
        if(isSelected()||isHover()){
            gc.setAntialias(SWT.ON);
            gc.setForeground(darkBorder);
            gc.drawRoundRectangle(x, y, width-1, height-1, 4, 4);
            if(!isSelected()){
                gc.setForeground(lightBorder);
                // Inside this branch isSelected() is false, so both conditional terms add 0 and
                // the inner border is width-3 by height-3.
                gc.drawRoundRectangle(x+1, y+1, width-3+(isSelected()?1:0),height-3+(isSelected()?1:0), 4, 4);
            }
            if(isSelected()||isHover()){
                Color c1 = null;
                Color c2 = null;
                Color c3 = null;
                Color c4 = null;
                c1 = new Color(gc.getDevice(), 0xF8, 0xFB, 0xFE);
                c2 = new Color(gc.getDevice(), 0xED, 0xF2, 0xFA);
                c3 = new Color(gc.getDevice(), 0xD7, 0xE4, 0xF4);
                c4 = new Color(gc.getDevice(), 0xC1, 0xD2, 0xE8);
                int middle = y + height / 2; 
                // Example for a 100x24 cell at (0,0): hover gives left 2, top 2, width 96;
                // selected gives 1, 1, 98; middle is 12 in both.
                int pattLeft = x + 1 + (!isSelected() ? 1 : 0);
                int pattTop = y + 1 + (!isSelected() ? 1 : 0);
                int pattWidth = width - (2 + (!isSelected() ? 2 : 0));
                int pattHeight = height;
               
                Pattern patternTop = new Pattern(gc.getDevice(), 0, pattTop, 0,middle, c1, c2);
                Pattern patternBtm = new Pattern(gc.getDevice(), 0, middle, 0, pattHeight, c3, c4);
                
               
                gc.setBackgroundPattern(patternTop);
                // The upper half runs from c1 to c2 and the lower half from c3 to c4, giving a
                // two-tone vertical gradient.
                gc.fillRoundRectangle(pattLeft, pattTop, pattWidth, height / 2, 4, 4);
                gc.setBackgroundPattern(patternBtm);
                gc.fillRoundRectangle(pattLeft, middle, pattWidth, pattHeight - height / 2, 4, 4);
                // This plain 5-pixel strip covers the rounded top corners of the lower fill, so
                // the two halves join without gaps.
                gc.fillRectangle(pattLeft, middle, pattWidth, 5);
                // The pattern is cleared from the GC before disposal so the GC does not keep using
                // a disposed pattern.
                gc.setBackgroundPattern(null);
                patternTop.dispose();
                patternBtm.dispose();
                c1.dispose();
                c2.dispose();
                c3.dispose();
                c4.dispose();
            }
        }
        darkBorder.dispose();
        lightBorder.dispose();
        
    }
}
