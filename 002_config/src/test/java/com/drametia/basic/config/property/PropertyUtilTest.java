/*
 * Tests how PropertyUtil saves and reads properties files: saving into missing folders, non-ASCII
 * values, re-reading after the file changes, and a missing file.
 */
package com.drametia.basic.config.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savesAndReadsPropertiesInUtf8() {
        // The conf/user folders do not yet exist under the temporary root, so the save has to
        // create them.
        String path = new File(tmp.getRoot(), "conf/user/tags.properties").getPath();
        Properties properties = new Properties();
        properties.setProperty("red", "红色");
        properties.setProperty("size", "12");

        PropertyUtil.saveProperties(path, properties);

        // The Chinese value must come back unchanged through the save and the read.
        assertEquals("红色", PropertyUtil.getLocalProperty(path).getProperty("red"));
        assertEquals("12", PropertyUtil.getPropertyValue(path, "size"));
    }

    @Test
    public void aValueComesFromTheNamedFileAsItIsNow() {
        String first = new File(tmp.getRoot(), "first.properties").getPath();
        String second = new File(tmp.getRoot(), "second.properties").getPath();
        Properties properties = new Properties();
        properties.setProperty("colour", "red");
        PropertyUtil.saveProperties(first, properties);
        PropertyUtil.saveProperties(second, new Properties());

        // Each lookup reads the named file as it currently stands, so once first is overwritten
        // with empty properties, the key is gone.
        assertEquals("red", PropertyUtil.getPropertyValue(first, "colour"));
        assertNull(PropertyUtil.getPropertyValue(second, "colour"));
        PropertyUtil.saveProperties(first, new Properties());
        assertNull(PropertyUtil.getPropertyValue(first, "colour"));
    }

    @Test
    public void aMissingFileGivesNull() {
        String path = new File(tmp.getRoot(), "none.properties").getPath();
        // A missing file gives null, not empty Properties, both for the whole set and for a single
        // key.
        assertNull(PropertyUtil.getLocalProperty(path));
        assertNull(PropertyUtil.getPropertyValue(path, "red"));
    }
}
