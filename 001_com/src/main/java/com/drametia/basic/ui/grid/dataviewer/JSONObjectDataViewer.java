/*
 * Reads a column from a JSONObject row by key. An optional key-to-type map picks the typed getter,
 * and keys absent from the map, or mapped to a type not listed below, are returned as strings.
 * Every row must be a JSONObject, since the cast is unconditional and another type throws
 * ClassCastException.
 */
package com.drametia.basic.ui.grid.dataviewer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Map;

/**
 * 处理 JSONObject 数据对象，
 *
 */
public class JSONObjectDataViewer extends EasyDataViewer {

    //存取字段类型对应关系
    private Map<String, Class<?>> fieldTypeMap;

    public JSONObjectDataViewer() {
    }

    /**
     * 传入字段类型的映射
     *
     * @param fieldTypeMap
     */
    public JSONObjectDataViewer(Map<String, Class<?>> fieldTypeMap) {
        this.fieldTypeMap = fieldTypeMap;
    }

    /**
     * 获取属性值
     */
    @Override
	public Object getFieldValue(Object obj, String fieldName) {
        JSONObject js = (JSONObject) obj;
        if (fieldTypeMap != null && fieldTypeMap.containsKey(fieldName)) {
            Class<?> type = fieldTypeMap.get(fieldName);
            // Types are compared by identity. Example: with age mapped to Integer.class, "age"
            // returns getInteger, but mapping it to Boolean.class falls through to getString.
            if (type == Integer.class) {
                return js.getInteger(fieldName);
            }
            if (type == Long.class) {
                return js.getLong(fieldName);
            }
            if (type == Double.class) {
                return js.getDouble(fieldName);
            }
            if (type == String.class) {
                return js.getString(fieldName);
            }
            if (type == Date.class) {
                return js.getDate(fieldName);
            }
            if (type == JSONObject.class) {
                return js.getJSONObject(fieldName);
            }
            if (type == JSONArray.class) {
                return js.getJSONArray(fieldName);
            }
        }
        return js.getString(fieldName);
    }
}
