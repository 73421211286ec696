/*
 * Tests ConfigAssistant saving an object graph to XML and reading it back, with classes marked by
 * autoMark. It also covers the null results for missing or broken files and the argument check in
 * addLoaderByClass.
 */
package com.drametia.basic.config.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigAssistantTest {

    public static class Shelf {
        String name;
        int size;
        List<Book> books = new ArrayList<Book>();
    }

    public static class Book {
        String title;
        double price;
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void savesAndReadsBackAConfigObject() throws Exception {
        // Both classes are marked; the expected XML shows them as elements named by their simple
        // class names, with simple fields as attributes.
        ConfigAssistant assistant = new ConfigAssistant().autoMark(Shelf.class, Book.class);
        Shelf shelf = new Shelf();
        shelf.name = "书架";
        shelf.size = 2;
        Book book = new Book();
        book.title = "A";
        book.price = 1.5;
        shelf.books.add(book);
        // The same Book object is added twice, to show how a shared reference is written.
        shelf.books.add(book);
        File file = tmp.newFile("shelf.xml");

        assistant.saveToXML(shelf, file);

        String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file must begin with a UTF-8 declaration and a line break, with the Chinese name
        // written as is.
        assertTrue(xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Shelf name=\"书架\" size=\"2\">"));
        assertTrue(xml.contains("<Book title=\"A\" price=\"1.5\"/>"));
        // A fresh assistant with the same marks reads the file through its path.
        Shelf read = (Shelf) new ConfigAssistant().autoMark(Shelf.class, Book.class).readConfig(file.getPath());
        assertEquals("书架", read.name);
        assertEquals(2, read.size);
        // NO_REFERENCES mode writes a shared object twice and reads back two copies
        assertEquals(2, read.books.size());
        assertEquals(1.5, read.books.get(1).price, 0);
    }

    @Test
    public void readingAMissingOrBrokenFileGivesNull() throws Exception {
        ConfigAssistant assistant = new ConfigAssistant().autoMark(Shelf.class);
        // Here readConfig takes a File; a missing file and a truncated one each give null instead
        // of an exception.
        assertNull(assistant.readConfig(new File(tmp.getRoot(), "missing.xml")));
        File broken = tmp.newFile("broken.xml");
        Files.write(broken.toPath(), "<Shelf name=".getBytes(StandardCharsets.UTF_8));
        assertNull(assistant.readConfig(broken));
    }

    @Test(expected = InvalidParameterException.class)
    public void aLoaderNeedsAtLeastOneClass() {
        new ConfigAssistant().addLoaderByClass();
    }
}
