/*
 * Holds one tag definition: an identifier, an SWT colour and an optional one-character shortcut,
 * where '\0' means none. Items order by identifier, so sorted lists of them can be
 * binary-searched.
 */
package com.drametia.basic.ui.tag;

import org.eclipse.swt.graphics.RGB;

public class TagItem implements Comparable<TagItem>,Cloneable
{
    private String tagID;

    private RGB rgb;

    private char shortKey;
    
    public String getTagID()
    {
        return tagID;
    }

    public void setTagID(String tagID)
    {
        this.tagID = tagID;
    }

    @Override
    public int compareTo(TagItem other)
    {
        // Orders by identifier, and an item with a null identifier sorts first.
        return this.tagID==null?-1:this.tagID.compareTo(other.tagID);
    }

    public char getShortKey()
    {
        return shortKey;
    }

    public void setShortKey(char shortKey)
    {
        this.shortKey = shortKey;
    }

    public RGB getRgb()
    {
        return rgb;
    }

    public void setRgb(RGB rgb)
    {
        this.rgb = rgb;
    }
    
    @Override
    public TagItem clone() throws CloneNotSupportedException
    {
         return (TagItem)super.clone();
    }
    
    public String getShortKeyDisp()
    {
        // For shortcut '1' this returns "Ctrl +1". With no shortcut it returns null, so callers
        // can show nothing.
        return this.shortKey== '\0'?null:"Ctrl +"+this.shortKey;
    }
}
