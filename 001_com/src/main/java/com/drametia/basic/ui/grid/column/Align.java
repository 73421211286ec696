/*
 * Enumeration of the three horizontal alignments, each pairing an upper-case code, a display name
 * and the matching SWT style constant. Each lookup method scans values() in declaration order and
 * returns CENTER when nothing matches, so callers never get null.
 */
package com.drametia.basic.ui.grid.column;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.StringUtil;

import org.eclipse.swt.SWT;

/**
 *	对齐枚举类
 */
public enum Align {
    LEFT("LEFT", "居左", SWT.LEFT),
    RIGHT("RIGHT", "居右", SWT.RIGHT),
    CENTER("CENTER", "居中", SWT.CENTER);

    private String code;
    private String name;
    private int style;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    Align(String code, String name, int style) {
        this.code = code;
        this.name = name;
        this.style = style;
    }

    /**
     * The display name must match exactly; a null name matches nothing and yields CENTER.
     */
    public static Align getAlignByName(String name) {
        Align result = Align.CENTER;
        Align[] values = Align.values();
        if (CollectionUtil.isEmpty(values)) {
            return result;
        }
        for (Align align : values) {
            if (align.name.equals(name)) {
                result = align;
                break;
            }
        }
        return result;
    }
    public static Align getAlignByCode(String code) {
        Align result = Align.CENTER;
        // A null or empty code becomes an empty string so the toUpperCase call below cannot fail;
        // case is ignored, e.g. "right" gives RIGHT.
        if(StringUtil.isStringEmptyOrNull(code)){
            code="";
        }
        Align[] values = Align.values();
        if (CollectionUtil.isEmpty(values)) {
            return result;
        }
        for (Align align : values) {
            if (align.code.equals(code.toUpperCase())) {
                result = align;
                break;
            }
        }
        return result;
    }
    /**
     * Compares by plain equality, so any style other than SWT.LEFT, SWT.RIGHT or SWT.CENTER,
     * including combined bit flags, falls back to CENTER.
     */
    public static Align getAlignByStyle(int style){
        Align result = Align.CENTER;
        Align[] values = Align.values();
        if (CollectionUtil.isEmpty(values)) {
            return result;
        }
        for (Align align : values) {
            if (align.style == style) {
                result = align;
                break;
            }
        }
        return result;
    }
}
