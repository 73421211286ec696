/*
 * Holds display attributes for one spreadsheet cell read through POI as plain settable fields:
 * merged row and column span, foreground and background colours, SWT font, alignment, cell type
 * and row height. The nested CellType enum turns an HSSFCell's integer type code into an enum
 * constant, and getCellValue turns that constant plus the cell into a display string. getCellValue
 * accepts the null that getCellType returns for an unknown code.
 */
package com.drametia.basic.ui.poi;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * 单元格样式信息
 * 
 */
public class POICellStyle {
    /**
     * 对齐方式
     */
    public static enum CellAlign {
        LEFT, RIGHT, CENTER;
    }

    /**
     * cell的数据类型
     */
    public static enum CellType {
        // Numeric cell type (0)
        CELL_TYPE_NUMERIC,
        // String cell type (1)
        CELL_TYPE_STRING,
        // Formula cell type (2)
        CELL_TYPE_FORMULA,
        // Blank cell type (3)
        CELL_TYPE_BLANK,
        // Boolean cell type (4)
        CELL_TYPE_BOOLEAN;

        /**
         * Maps POI's integer type code, 0 to 4 in declaration order, onto this enum. Any other
         * code returns null, which getCellValue treats as an unknown type and gives "".
         */
        public static CellType getCellType(HSSFCell cell) {
            int celltype = cell.getCellType();

            switch (celltype) {
            case 0:
                return CELL_TYPE_NUMERIC;
            case 1:
                return CELL_TYPE_STRING;
            case 2:
                return CELL_TYPE_FORMULA;
            case 3:
                return CELL_TYPE_BLANK;
            case 4:
                return CELL_TYPE_BOOLEAN;
            default:
                return null;
            }
        }

        /**
         * 得到cell的值，不区分数据类型
         * 
         * @param cell
         * @param cellType
         * @return
         */

        public static String getCellValue(HSSFCell cell, CellType cellType) {
            // Null comes from getCellType for a type code outside 0 to 4. A switch on a null enum
            // would throw, so unknown cells render as empty text instead.
            if (cellType == null) {
                return "";
            }
            switch (cellType) {
            case CELL_TYPE_NUMERIC:
                return getNumberValue(cell);
            case CELL_TYPE_STRING:
                return cell.getStringCellValue();
            case CELL_TYPE_FORMULA:
                // 公式按数值取值
                return getNumberValue(cell);
            case CELL_TYPE_BLANK:
                return "";
            case CELL_TYPE_BOOLEAN:
                // Booleans become "true" or "false".
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
            }
        }

        /**
         * Reads the numeric value as text and multiplies by 100 when the cell's data format string
         * ends in %, so a stored 0.25 formatted as 0% yields "25.0". Any exception raised while
         * reading the format or the value, including a null format string, is swallowed and gives
         * an empty string.
         */
        private static String getNumberValue(HSSFCell cell) {
            try {
                String value = cell.getCellStyle().getDataFormatString();
                if (value.endsWith("%")) {
                    // 判断是百分比
                    Double pervalue = cell.getNumericCellValue() * 100;
                    return String.valueOf(pervalue);
                }
                // Double's string form is used, so 3 becomes "3.0" and values of ten million or
                // more use exponent notation.
                return String.valueOf(cell.getNumericCellValue());
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * 合并的行数
     */
    private int rowSpan;
    /**
     * 合并的列数
     */
    private int colSpan;
    /**
     * 前景色
     */
    private RGB foregrdRGB;
    /**
     * 背景色
     */
    private RGB backgrdRGB;
    /**
     * 字体
     */
    private FontData fontData;
    /**
     * 字体对齐方式
     */
    private CellAlign fontAlign;
    /**
     * cell类型
     */
    private CellType cellType;
    /**
     * 行高
     */
    private short height;

    public int getRowSpan() {
        return rowSpan;
    }

    public void setRowSpan(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public int getColSpan() {
        return colSpan;
    }

    public void setColSpan(int colSpan) {
        this.colSpan = colSpan;
    }

    public RGB getForegrdRGB() {
        return foregrdRGB;
    }

    public void setForegrdRGB(RGB foregrdRGB) {
        this.foregrdRGB = foregrdRGB;
    }

    public RGB getBackgrdRGB() {
        return backgrdRGB;
    }

    public void setBackgrdRGB(RGB backgrdRGB) {
        this.backgrdRGB = backgrdRGB;
    }

    public FontData getFontData() {
        return fontData;
    }

    public void setFontData(FontData fontData) {
        this.fontData = fontData;
    }

    public CellAlign getFontAlign() {
        return fontAlign;
    }

    public void setFontAlign(CellAlign fontAlign) {
        this.fontAlign = fontAlign;
    }

    public CellType getCellType() {
        return cellType;
    }

    public void setCellType(CellType cellType) {
        this.cellType = cellType;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public short getHeight() {
        return height;
    }

}
