/*
 * An XStream converter base that claims no type (canConvert always returns false) and converts
 * nothing itself. It supplies attribute and element helpers for converters built on it. Strings
 * are written and read so that null or missing text always comes back as "", and numbers parsed
 * from text fall back to 0.
 */
package com.drametia.basic.config.persistent;

import com.drametia.support.tools.FormatUtil;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class CommonConvert implements Converter {

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {

    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        return null;
    }

    @Override
    public boolean canConvert(Class type) {
        return false;
    }

    /**
     * The element is always written, so a null value yields an empty element rather than no
     * element.
     */
    public void writeValueNode(HierarchicalStreamWriter writer, String nodename, String value) {
        writer.startNode(nodename);
        if (value != null){
            writer.setValue(value);
        }
        writer.endNode();
    }

    /**
     * Null is written as an empty attribute so the attribute is always present; readString
     * likewise turns a missing attribute into "".
     */
    public void writeString(HierarchicalStreamWriter writer, String key, String value) {
        if (value != null){
            writer.addAttribute(key, value);
        }else{
            writer.addAttribute(key, "");
        }
    }
    
    public void writeDouble(HierarchicalStreamWriter writer, String key, double value) {
        // The attribute text is whatever FormatUtil.roundDecimal gives for 7, so every double
        // written through this helper gets the same rounding.
        writer.addAttribute(key, FormatUtil.roundDecimal(value, 7));
    }

    public String readString(HierarchicalStreamReader reader, String key) {
        String value = reader.getAttribute(key);
        if (value == null){
            value = "";
        }
        return value;
    }

    /**
     * Returns 0 for null or unparsable text. For example, "abc", or the "" that readString returns
     * for a missing attribute, prints a stack trace and yields 0.
     */
    public double procNumber(String value) {
        double number = 0;
        if (value != null){
            try {
                number = Double.valueOf(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return number;
    }
}
