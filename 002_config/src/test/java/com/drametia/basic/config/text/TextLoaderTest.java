/*
 * Tests how TextLoader writes and reads text files as lines, the shared caching loaders made by
 * create, and a missing file.
 */
package com.drametia.basic.config.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextLoaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAndReadsLines() {
        String path = new File(tmp.getRoot(), "lines.txt").getPath();
        TextLoader loader = new TextLoader(path, "GBK");

        // The text is written in GBK and read back as three lines in order; readUniqueLines then
        // drops the repeated line.
        loader.writeStr("一\n二\n一");

        assertEquals(Arrays.asList("一", "二", "一"), loader.readLines());
        assertEquals(new HashSet<String>(Arrays.asList("一", "二")), loader.readUniqueLines());
    }

    @Test
    public void createdLoadersAreSharedAndCacheTheirLines() {
        String path = new File(tmp.getRoot(), "cached.txt").getPath();
        TextLoader loader = TextLoader.create(path);
        loader.writeStr("a\nb");
        assertEquals(Arrays.asList("a", "b"), loader.readLines());

        // A second, uncached loader rewrites the file behind the shared one. The shared loader
        // keeps its cached a, b while a fresh loader sees c, until a write through the shared
        // loader refreshes its lines.
        new TextLoader(path, null).writeStr("c");

        assertSame(loader, TextLoader.create(path));
        assertEquals(Arrays.asList("a", "b"), TextLoader.create(path).readLines());
        assertEquals(Arrays.asList("c"), new TextLoader(path, null).readLines());
        loader.writeStr("c\nd\ne");
        assertEquals(Arrays.asList("c", "d", "e"), loader.readLines());
    }

    @Test
    public void aMissingFileHasNoLines() {
        assertTrue(new TextLoader(new File(tmp.getRoot(), "none.txt").getPath(), null).readLines().isEmpty());
    }
}
