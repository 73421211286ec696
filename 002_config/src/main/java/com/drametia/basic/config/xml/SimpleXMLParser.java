/*
 * Streams an XML file with StAX and builds one object from the attributes of each element whose
 * local name matches startNode, ignoring case. With no field names, every attribute goes as a
 * string into a Map target. Otherwise (xmlName, targetName) tuples pick attributes, optionally
 * convert them to Integer, Boolean or Double, and store them in a Map or a bean. Child elements
 * and text content are never read into the objects.
 */
package com.drametia.basic.config.xml;

import com.alibaba.fastjson.JSONObject;
import com.drametia.support.chardet.FileCharsetDetector;
import com.drametia.support.tools.ClassUtil;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.IOUtil;
import com.drametia.support.tuple.Tuple;
import com.drametia.support.tuple.Tuples;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class SimpleXMLParser {
    
    /**
     * 以字符串方式加载所有属性
     * @param filePath
     * @param startNode
     * @return
     */
    public static List<JSONObject> toJSON(String filePath, String startNode){
        // JSONObject is a Map, so null field names copy every attribute as a string; for example
        // <row id="1" name="a"/> gives {"id":"1","name":"a"}.
        return SimpleXMLParser.parse(filePath, startNode, JSONObject.class, null);
    }
    
    /**
     * 
     * @param filePath
     * @param startNode
     * @param fieldNames : 如果为null，则以字符串方式加载所有属性
     * @param cls
     * @return
     */
    public static <T> List<T> parse(String filePath, String startNode, Class<T> cls, Tuples<String, String> fieldNames, Class<?>... fieldTypes){
        List<T> result = new ArrayList<T>();
        
        XMLInputFactory factory = XMLInputFactory.newInstance();
        // Adjacent text and CDATA pieces are merged into one event.
        factory.setProperty("javax.xml.stream.isCoalescing", true);
        // References to external entities are not resolved while parsing.
        factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        Reader inputReader = null;
        try {
            //BOM编码问题
            String fileEncoding =  FileCharsetDetector.isUTF8Encoding(filePath);
            if (fileEncoding == null){
                fileEncoding = "GB18030";
            }
            
            // The BOM is skipped so the parser does not see a stray character before the
            // declaration.
            inputReader = FileUtil.getExcludeBomInputStream(filePath, fileEncoding);
            XMLStreamReader reader = factory.createXMLStreamReader(inputReader);
            while (reader.hasNext()) {
                int event = reader.next();
                // Matching elements nested inside other matches are reported too. readXMLData
                // reads only attributes and does not advance the reader, so the children are still
                // scanned.
                if (event == XMLStreamConstants.START_ELEMENT && startNode.equalsIgnoreCase(reader.getLocalName())) {
                    // This may add null when cls is not a Map and no field names are given.
                    T cmt = SimpleXMLParser.readXMLData(reader, cls, fieldNames, fieldTypes);
                    result.add(cmt);
                }
            }

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (XMLStreamException e) {
            e.printStackTrace();
        }finally{
            IOUtil.close(inputReader);
        }
        
        return result;
    }
    
    private static <T> T readXMLData(XMLStreamReader reader, Class<T> cls, Tuples<String, String> fieldNames, Class<?>... fieldTypes) throws InstantiationException, IllegalAccessException{
        // cls needs an accessible no-argument constructor.
        T obj = cls.newInstance();
        Map<String, String> attributes = getNodeAttributes(reader);

        //-- get all xml attributes
        if (CollectionUtil.isTuplesEmpty(fieldNames)){
            // Without field names only a Map target is filled; any other class returns null and
            // the new instance is discarded.
            if (Map.class.isAssignableFrom(cls)){
                ((Map)obj).putAll(attributes);
                return obj;
            }
            return null;
        }
        
        // Types are applied only when their count equals the number of field names. For example,
        // three names with two types leave all three values as strings.
        boolean setFieldType = (!CollectionUtil.isEmpty(fieldTypes) && fieldTypes.length == fieldNames.size());
        //-- only get the set attributes
        for (int i = 0; i < fieldNames.size(); i++) {
            Tuple<String, String> filedNameTup = fieldNames.get(i);
            // The left side is the XML attribute name and the right side is the target key or
            // property.
            String xmlValue = attributes.get(filedNameTup.left());
            Object value = xmlValue;
            if (setFieldType) {
                if (fieldTypes[i] == Integer.class) {
                    // A missing attribute is null here, and Integer.valueOf(null) throws
                    // NumberFormatException. Boolean.valueOf(null) gives false, and
                    // Double.valueOf(null) throws NullPointerException.
                    value = Integer.valueOf(xmlValue);
                } else if (fieldTypes[i] == Boolean.class) {
                    value = Boolean.valueOf(xmlValue);
                } else if (fieldTypes[i] == Double.class) {
                    value = Double.valueOf(xmlValue);
                }
            }
            
            if (Map.class.isAssignableFrom(cls)){
                ((Map)obj).put(filedNameTup.right(), value);
            }else{ // java bean
                ClassUtil.setValue(obj, filedNameTup.right(), value);
            }
        }
        
        return obj;
    }
    
    private static Map<String, String> getNodeAttributes(XMLStreamReader reader) {
        Map<String, String> attributes = new HashMap<String, String>();
        // Only local names are kept, so prefixed attributes sharing a local name overwrite each
        // other, and the last one read wins.
        for (int index = 0, count = reader.getAttributeCount(); index < count; index += 1) {
            String key = reader.getAttributeLocalName(index);
            String value = reader.getAttributeValue(index);
            attributes.put(key, value);
        }
        return attributes;
    }


}
