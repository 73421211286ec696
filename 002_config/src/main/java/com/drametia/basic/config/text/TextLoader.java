/*
 * Reads a text file as lines or overwrites it with a string, using the given encoding or UTF-8
 * when none is given. create keeps one cached loader per path in a static map. That loader keeps
 * the first readLines result until writeStr is called through it. Every caller of create with the
 * same path therefore shares one loader, one encoding and one cached list.
 */
package com.drametia.basic.config.text;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.IOUtil;
import com.drametia.support.tools.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TextLoader {
    
    /**
     * Keyed by the path string exactly as passed, so "a.txt" and "./a.txt" get separate loaders
     * and separate caches.
     */
    private static final Map<String, TextLoader> LOADER_MAPPING = CollectionUtil.createMap();
    
    private static final String DEFAULT_ENCODING = "UTF-8";

    private String path;
    private String encoding;

    public TextLoader(String path, String encoding) {
        this.path = path;
        this.encoding = encoding;
    }

    public List<String> readLines() {
        // A null or blank encoding falls back to UTF-8; otherwise surrounding spaces are trimmed.
        String encoding = StringUtil.isStringEmptyOrNull(this.encoding) ? DEFAULT_ENCODING : this.encoding.trim();
        if (StringUtil.isStringEmptyOrNull(path) || !new File(path).exists())
            return Collections.emptyList();

        List<String> result = CollectionUtil.createList();
        BufferedReader br = null;
        try {
            InputStreamReader isr = new InputStreamReader(new FileInputStream(new File(path)), encoding);
            br = new BufferedReader(isr);
            String line = null;
            // readLine strips line terminators, so a file "a\nb\n" gives ["a", "b"].
            while ((line = br.readLine()) != null) {
                result.add(line);
            }
        } catch (IOException e) {
            // An error part way through still returns the lines read before it.
            e.printStackTrace();
        } finally {
            IOUtil.close(br);
        }
        return result;
    }
    
    /**
     * Replaces the whole file with content and adds no trailing newline. The stream-creation steps
     * do not create missing folders.
     */
    public void writeStr(String content){
        String encoding = StringUtil.isStringEmptyOrNull(this.encoding) ? DEFAULT_ENCODING : this.encoding.trim();
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(path)), encoding));
            bw.append(content);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            IOUtil.close(bw);
        }
    }
    
    /**
     * Duplicate lines collapse into one entry. The set is built from readLines, so a cached loader
     * reuses its cached lines.
     */
    public Set<String> readUniqueLines(){
        List<String> result = this.readLines();
        Set<String> uniqueLines = CollectionUtil.createSet();
        for (String line : result){
            uniqueLines.add(line);
        }
        return uniqueLines;
    }

    private static class CachedTextLoader extends TextLoader {

        /**
         * Null means not yet read. An empty result is cached too, so a file that appears later is
         * not seen until writeStr clears the cache.
         */
        private List<String> lines = null;

        private CachedTextLoader(String path, String encoding) {
            super(path, encoding);
        }

        /**
         * The same list object is handed to every caller, so changing it changes what later
         * readers see.
         */
        public List<String> readLines() {
            if (this.lines == null) {
                this.lines = super.readLines();
            }
            return lines;
        }

        /** What is written is read again on the next readLines. */
        public void writeStr(String content) {
            super.writeStr(content);
            // The cache is cleared even when the write failed, because super.writeStr catches its
            // IOException.
            this.lines = null;
        }
    }

    public static TextLoader create(String path) {
        return create(path, DEFAULT_ENCODING);
    }

    /**
     * An existing entry is returned whatever encoding is passed. For example, create("a.txt",
     * "GBK") after create("a.txt") still decodes as UTF-8. Only this factory yields the cached
     * subclass; the public constructor gives an uncached loader.
     */
    public static TextLoader create(String path, String encoding) {
        if (LOADER_MAPPING.containsKey(path)){
            return LOADER_MAPPING.get(path);
        }else{
            TextLoader loader = new CachedTextLoader(path, encoding);
            LOADER_MAPPING.put(path, loader);
            return loader;
        }
    }

}
