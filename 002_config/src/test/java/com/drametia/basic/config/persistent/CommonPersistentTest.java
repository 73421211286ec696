/*
 * Tests the XML export built on CommonPersistent and CommonConvert. A converter that uses the
 * CommonConvert write helpers writes a Point, and the same XStream setup reads it back. The exact
 * expected text fixes how null strings, doubles and empty value nodes are written. Other tests
 * cover exporting null and parsing bad numbers.
 */
package com.drametia.basic.config.persistent;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.core.util.CompositeClassLoader;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class CommonPersistentTest {

    public static class Point {
        String label;
        double x;
        Point(String label, double x) {
            this.label = label;
            this.x = x;
        }
    }

    static class PointConvert extends CommonConvert {
        @Override
        public boolean canConvert(Class type) {
            return type == Point.class;
        }

        @Override
        public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
            Point point = (Point) source;
            writeString(writer, "label", point.label);
            writeDouble(writer, "x", point.x);
            // Even a null value yields an empty note element, as the expected <note/> shows.
            writeValueNode(writer, "note", null);
        }

        @Override
        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
            // procNumber turns the x attribute text into a number; the last test expects 0 for
            // text that is not a number and for null.
            return new Point(readString(reader, "label"), procNumber(reader.getAttribute("x")));
        }
    }

    static class PointPersistent extends CommonPersistent {
        @Override
        protected void addClassLoader(CompositeClassLoader classLoader) {
            // Adds Point's class loader, so that the XStream used for export and for reading can
            // load the test classes.
            classLoader.add(Point.class.getClassLoader());
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void exportsCompactXmlThroughTheConverters() throws Exception {
        // The anonymous subclass registers PointConvert and the point alias on the XStream from
        // super.getXStream, so export and the later fromXML share one setup.
        PointPersistent persistent = new PointPersistent() {
            @Override
            protected com.thoughtworks.xstream.XStream getXStream() {
                com.thoughtworks.xstream.XStream xs = configXStream(super.getXStream(), new PointConvert());
                xs.alias("point", Point.class);
                return xs;
            }
        };
        File file = new File(tmp.getRoot(), "point.xml");

        persistent.export(new Point(null, 1.0 / 3), file.getPath());

        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The expected XML has no line breaks or indentation, the null label becomes an empty
        // attribute, and 1/3 is written as 0.3333333.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><point label=\"\" x=\"0.3333333\"><note/></point>", xml);
        Point read = (Point) persistent.getXStream().fromXML(file);
        assertEquals("", read.label);
        assertEquals(0.3333333, read.x, 0);
    }

    @Test
    public void exportOfNullWritesNoFile() throws Exception {
        File file = new File(tmp.getRoot(), "none.xml");
        new PointPersistent().export(null, file.getPath());
        assertEquals(false, file.exists());
    }

    @Test
    public void badNumbersReadAsZero() {
        assertEquals(0, new CommonConvert().procNumber("abc"), 0);
        assertEquals(0, new CommonConvert().procNumber(null), 0);
    }
}
