/*
 * Static helpers for .properties files: look up one value, load a whole file, or save a Properties
 * object. getPropertyValue loads from a raw InputStream, so Properties decodes the file as
 * ISO-8859-1. getLocalProperty and saveProperties use UTF-8 readers and writers, so non-ASCII text
 * survives a round trip only between those two.
 */
package com.drametia.basic.config.property;

import com.drametia.support.tools.FileUtil;
import com.drametia.support.tools.IOUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Properties;

public class PropertyUtil {
    
    private static Properties properties = new Properties();

	/**
	 * Returns null when the file is missing, when the key is absent, or when reading fails; a
	 * failure also prints a stack trace.
	 */
	public static String getPropertyValue(String propFileName, String propName) {
	    File prop = new File(propFileName);
        if (!FileUtil.fileExist(prop))
            return null;
        
        String propValue = null;
        // Read into its own Properties, so only this file's keys count.
        Properties properties = new Properties();
		try {
			FileInputStream inputFile = new FileInputStream(propFileName);
			properties.load(inputFile);
			propValue = properties.getProperty(propName);
			inputFile.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return propValue;
	}
	
	/**
	 * A missing file gives null. A read error is swallowed and returns whatever keys were loaded,
	 * possibly none, so null and an empty result mean different things.
	 */
	public static Properties getLocalProperty(String propertiesPath) {
        Properties properties = new Properties();
        File propFile = new File(propertiesPath);
        if (!propFile.exists())
            return null;
        Reader in = null;
        try {
            in = new InputStreamReader(new FileInputStream(propFile), "UTF-8");
            properties.load(in);
        } catch (IOException e) {
        }finally{
            IOUtil.close(in);
        }
        
        return properties;
    }
	
	
	/**
     * 保存配置文件
     * @param propFileName
     * @param properties
     */
	public static void saveProperties(String propFileName, Properties properties){
	    OutputStreamWriter out = null;

	    File targetFile = new File(propFileName);
        // getParentFile is null for a bare file name; then the file goes in the working directory
        // and no folders are created.
        File parent = targetFile.getParentFile();
        if (parent != null && !parent.exists()){
            parent.mkdirs();
        }
	    try {
	        // The existing file is overwritten, not merged, so keys absent from properties are
	        // lost.
	        out = new OutputStreamWriter(new FileOutputStream(propFileName), "UTF-8");
	        properties.store(out, "");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            IOUtil.close(out);
        }
	}
	
}
