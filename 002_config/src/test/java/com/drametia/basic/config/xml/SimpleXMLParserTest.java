/*
 * Tests SimpleXMLParser reading every element with a given tag from a file into JSON objects,
 * beans or maps. Each test writes the XML constant in a chosen charset, sometimes after a
 * byte-order mark. The parser therefore has to handle the file's encoding and BOM by itself.
 */
package com.drametia.basic.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.alibaba.fastjson.JSONObject;
import com.drametia.support.chardet.FileCharsetDetector;
import com.drametia.support.tuple.Tuples;

public class SimpleXMLParserTest {

    public static class Item {
        private String name;
        private Integer count;
    }

    /**
     * Two item elements, one at top level and one inside group, plus an other element; the Chinese
     * attribute name covers non-ASCII names.
     */
    private static final String XML = "<root><item code=\"a1\" 名称=\"甲\" n=\"3\"/><group><item code=\"b2\" 名称=\"乙\" n=\"4\"/></group><other code=\"x\"/></root>";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes the given BOM bytes, followed by the XML encoded in charset, and returns the file
     * path.
     */
    private String write(String name, byte[] bom, Charset charset) throws Exception {
        File file = tmp.newFile(name);
        byte[] body = XML.getBytes(charset);
        byte[] all = new byte[bom.length + body.length];
        System.arraycopy(bom, 0, all, 0, bom.length);
        System.arraycopy(body, 0, all, bom.length, body.length);
        Files.write(file.toPath(), all);
        return file.getPath();
    }

    @Test
    public void readsEveryMatchingElementIntoJson() throws Exception {
        String path = write("bom.xml", new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, StandardCharsets.UTF_8);

        // The tag is given in capitals, yet it matches both item elements, including the one
        // nested in group, in document order.
        List<JSONObject> items = SimpleXMLParser.toJSON(path, "ITEM");

        assertEquals(2, items.size());
        assertEquals("a1", items.get(0).getString("code"));
        assertEquals("乙", items.get(1).getString("名称"));
    }

    @Test
    public void readsGb18030FilesAndMapsChosenAttributesWithTypes() throws Exception {
        String path = write("gb.xml", new byte[0], Charset.forName("GB18030"));
        assertNull(FileCharsetDetector.isUTF8Encoding(path));

        // Each pair maps an attribute name to a field or key. The classes passed after it give the
        // field types in the same order, so n becomes an Integer for the bean, while the maps keep
        // the text "4".
        Tuples<String, String> fields = new Tuples<String, String>().add("名称", "name").add("n", "count");
        List<Item> beans = SimpleXMLParser.parse(path, "item", Item.class, fields, String.class, Integer.class);
        List<HashMap> maps = SimpleXMLParser.parse(path, "item", HashMap.class, fields);

        assertEquals("甲", beans.get(0).name);
        assertEquals(Integer.valueOf(4), beans.get(1).count);
        Map<?, ?> second = maps.get(1);
        assertEquals("乙", second.get("name"));
        assertEquals("4", second.get("count"));
    }

    @Test
    public void aBeanWithoutChosenFieldsIsNull() throws Exception {
        String path = write("plain.xml", new byte[0], StandardCharsets.UTF_8);
        assertEquals("UTF-8", FileCharsetDetector.isUTF8Encoding(path));
        // With no chosen fields nothing is set, and the result for the other element is null, not
        // an empty Item.
        assertNull(SimpleXMLParser.parse(path, "other", Item.class, null).get(0));
    }
}
