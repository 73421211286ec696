/*
 * Keeps the application-wide tag definitions in static state: a list sorted by tag ID, plus a
 * cache of colours per ID. loadConfig fills the list from a properties file in the user directory,
 * falling back to the default directory and then to eight built-in tags. addTag and removeTag edit
 * the list, and saveConfig writes it back to the user directory only while the modified flag is
 * set. Each entry is stored as "red;green;blue;key" under its tag ID, next to a version entry that
 * must be present for a file to be read at all.
 */
package com.drametia.basic.ui.tag;

import com.drametia.support.tools.CollectionUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.swt.graphics.RGB;

public class TagManager
{
    private static final String SPLIT=";";
    
    /**
     * Kept sorted by TagItem.compareTo so the binarySearch calls in this class find items; only
     * addTag inserts into it.
     */
    private static List<TagItem> tagDef=new ArrayList<TagItem>();
    
    
    private static final int DEFAULT_RED=110;
    private static final int DEFAULT_GREEN=195;
    private static final int DEFAULT_BLUE=201;
    
    private static final String TAG_DEFINE_FILE="TagDefine.properties";
    
    /**
     * Caches colours returned by getTagRGBByTagID, including the default colour for unknown IDs,
     * so an entry must be removed whenever its tag is added or removed.
     */
    private static Map<String,RGB> KeyRGBMap=new HashMap<String, RGB>();
    
    private static final String TAGDEF_VERSION_KEY="version";
    private static final String TAGDEF_VERSION="1.0";
    
    /**
     * Rebuilds both the list and the cache from scratch. The default file is read only when the
     * user file is missing or yields no entries. Read failures are swallowed, leaving whatever was
     * loaded. A file without the version key is ignored, and the built-in tags '!' to '*' are used
     * instead, with shortcuts '1' to '8' and the default colour. Ends with the modified flag
     * cleared.
     */
    public static void loadConfig(String defRootPath,String userRootPath)
    {
        Properties tagDefine=new Properties();
        tagDef.clear();
        KeyRGBMap.clear();
        try
        {
            File tagFile=new File(userRootPath,TAG_DEFINE_FILE);
            if(tagFile.exists())
            {
                try(FileInputStream in=new FileInputStream(tagFile))
                {
                    tagDefine.load(in);
                }
            }
            if(tagDefine.isEmpty())
            {
                tagFile=new File(defRootPath,TAG_DEFINE_FILE);
                if(tagFile.exists())
                {
                    try(FileInputStream in=new FileInputStream(tagFile))
                    {
                        tagDefine.load(in);
                    }
                }
                
            }
        }
        catch(Exception ex)
        {
            
        }
        
        String version=tagDefine.getProperty(TAGDEF_VERSION_KEY);

        if(!tagDefine.isEmpty()&&version!=null)
        {
            // The version entry is iterated too; its value "1.0" splits into one part, so
            // buildTagItemFromProp drops it. Entry order is unspecified, but addTag inserts each
            // tag at its sorted position.
            for(Map.Entry<Object,Object>tag:tagDefine.entrySet())
            {
                try
                {    
                    String tagID=(String) tag.getKey();
                    String val=(String) tag.getValue();
                    buildTagItemFromProp(tagID, val,version);
                }
                catch(Exception e)
                {
                    
                }
            }
        }
        else
        {
            //default tag definitions
            addTag("!",'1');
            addTag("@",'2');
            addTag("#",'3');
            addTag("$",'4');
            addTag("%",'5');
            addTag("^",'6');
            addTag("&",'7');
            addTag("*",'8');
        }
        modified=false;
    }
    
    /**
     * Does nothing unless setModified(true) was called since the last load, because addTag and
     * removeTag do not set the flag themselves. Otherwise the old user file is deleted and
     * rewritten from the current list, and write errors are only printed.
     */
    public static void saveConfig(String userRootPath)
    {
        if (!modified)
        {
            return;
        }
        File tagFile=new File(userRootPath,TAG_DEFINE_FILE);
        if(tagFile.exists())
        {
            
            tagFile.delete();
        }
        Properties config=new Properties();
        if(!tagDef.isEmpty())
        {
            for(TagItem tag:tagDef)
            {
                config.setProperty(tag.getTagID(), buildTagItemToProp(tag));
            }
        }
        config.setProperty(TAGDEF_VERSION_KEY, TAGDEF_VERSION);
        try(FileOutputStream out=new FileOutputStream(tagFile))
        {
            config.store(out,"TagDeinfe");
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Parses "r;g;b" or "r;g;b;k". For "255;0;0;q" it adds a red tag with shortcut 'q', and with
     * only three parts the shortcut is '\0'. Values with fewer than three parts or non-numeric
     * colours are skipped silently.
     */
    private static void buildTagItemFromProp(String tagID,String strings,String version)
    {
        String[] val=strings.split(SPLIT);
        if(val!=null&&val.length>=3)
        {
            try
            {
                int r=Integer.valueOf(val[0]);
                int g=Integer.valueOf(val[1]);
                int b=Integer.valueOf(val[2]);
                
                char c=val.length==3?0:val[3].charAt(0);
                
                addTag(tagID, r, g, b, c);   
            }
            catch (Exception e)
            {
                
            }
        }
    }
    
    /**
     * Produces the inverse of buildTagItemFromProp, always writing all four parts, with the
     * shortcut appended as a character.
     */
    private static String buildTagItemToProp(TagItem tagItem)
    {
        StringBuilder sb=new StringBuilder();
        sb.append(tagItem.getRgb().red).append(SPLIT)
        .append(tagItem.getRgb().green).append(SPLIT)
        .append(tagItem.getRgb().blue).append(SPLIT).append(tagItem.getShortKey());
        return sb.toString();
    }
    
    /**
     * Finds the position by binary search on the ID. A new ID is inserted at -1-index, so a result
     * of -3 puts it at position 2 and the list stays sorted. For an ID already present, that
     * item's colour is replaced in place and no duplicate is added. The cached colour for the ID
     * is dropped in both cases.
     */
    public static void addTag(String tagID,int red,int green,int blue,char shortKey)
    {
        TagItem tag=new TagItem();
        tag.setShortKey(shortKey);
        tag.setTagID(tagID);
        RGB rgb=new RGB(red, green, blue);
        tag.setRgb(rgb);
        int index=Collections.binarySearch(tagDef, tag);
        KeyRGBMap.remove(tag.getTagID());
        if(index<0)
        {
            tagDef.add(-1-index, tag);   
        }
        else
        {
            tag=tagDef.get(index);
            tag.setTagID(tagID);
            tag.setRgb(rgb);
            
        }
    }
    
    /**
     * Uses the default colour 110,195,201.
     */
    public static void addTag(String tagID,char shortKey)
    {
        TagManager.addTag(tagID, DEFAULT_RED, DEFAULT_GREEN, DEFAULT_BLUE, shortKey);
    }
    
    /**
     * Dropping the cache entry makes later colour lookups for this ID fall back to the default
     * colour once the tag is gone.
     */
    public static void removeTag(String tagID)
    {
        KeyRGBMap.remove(tagID);
        int index=TagManager.getTagIndexByTagID(tagID);
        if(index>=0)
        {
            tagDef.remove(index);
        }
    }
    
    /**
     * Read-only view over the live list, so it reflects later additions and removals.
     */
    public static List<TagItem> getTagList()
    {
        return Collections.unmodifiableList(tagDef);
    }
    
    //排序，快捷键优先，其次标识顺序
    public static List<TagItem> getTagListOrderByShortKey()
    {
        // Sorts a copy, so the stored ID order that binary search depends on is untouched.
        List<TagItem> newList=new ArrayList<TagItem>();
        newList.addAll(tagDef);
        if(!newList.isEmpty())
        {
            Collections.sort(newList, new Comparator<TagItem>()
            {

                private int getShortKeyVal(char shortKey)
                {
                    // Items without a shortcut count as 100, so they come after '1' (49) and 'a'
                    // (97) but before 'z' (122). Equal values fall back to ID order.
                    return shortKey=='\0'?100:shortKey;
                }
                public int compare(TagItem o1, TagItem o2)
                {
                    int result=getShortKeyVal(o1.getShortKey())-getShortKeyVal(o2.getShortKey());
                    if(result==0)
                    {
                        result=o1.compareTo(o2);
                    }
                    return result;
                }
                
            });
        }
        return newList;
    }
    /**
     * '\0' means no shortcut, so it never matches. Otherwise the first item in ID order with that
     * key is returned.
     */
    public static TagItem getTagItemByShortKey(char shortKey)
    {
        if(shortKey=='\0')
        {
            return null;
        }
        if(!tagDef.isEmpty())
        {
            for(TagItem tagItem:tagDef)
            {
                if(shortKey==tagItem.getShortKey())
                {
                    return tagItem;
                }
            }
        }
        return null;
    }

    /**
     * Never returns null for a non-null ID. A known ID gives its tag colour and an unknown one the
     * default colour, and either result is cached until addTag, removeTag or loadConfig clears it.
     */
    public static RGB getTagRGBByTagID(String tagID)
    {
        if(tagID==null)
        {
            return null;
        }
        RGB result=KeyRGBMap.get(tagID);
        if(result==null)
        {
            if(!tagDef.isEmpty())
            {
                TagItem tagItem=new TagItem();
                tagItem.setTagID(tagID);
                int index=Collections.binarySearch(tagDef, tagItem);
                if(index>=0)
                {
                    result=tagDef.get(index).getRgb();
                    KeyRGBMap.put(tagID, result);
                }
            }
            if(result==null)
            {
                result=new RGB(DEFAULT_RED, DEFAULT_GREEN, DEFAULT_BLUE);
                KeyRGBMap.put(tagID, result);
            }
        }
        return result;
    }

    /**
     * Returns a negative value when the ID is absent, as Collections.binarySearch does, and relies
     * on the list staying sorted.
     */
    public static int getTagIndexByTagID(String tagID)
    {
        TagItem tagItem=new TagItem();
        tagItem.setTagID(tagID);
        
        return Collections.binarySearch(tagDef, tagItem);
    }
    
    /**
     * Linear scan with equals, unlike the binary searches elsewhere; a null argument gives false.
     */
    public static boolean isHasSameTagID(String tagID)
    {
        if(CollectionUtil.isEmpty(tagDef))
        {
            return false;
        }
        for(TagItem tagItem:tagDef)
        {
            if(tagItem.getTagID().equals(tagID))
            {
                return true;
            }  
        }
        return false;
    }
    /**
     * Set only through setModified and cleared by loadConfig; saveConfig checks it before writing.
     */
    private static boolean modified=false;
    public static boolean isModified()
    {
        return modified;
    }

    public static void setModified(boolean modified)
    {
        TagManager.modified = modified;
    }
    
    /**
     * Deleting the user file makes the reload fall back to the default file or the built-in tags.
     */
    public static void clearUserDefine(String defRootPath,String userRootPath)
    { 
        File tagFile=new File(userRootPath,TAG_DEFINE_FILE);
        if(tagFile.exists())
        {
            
            tagFile.delete();
        }
        loadConfig(defRootPath,userRootPath);
    }

    /**
     * Returns a new RGB on each call, not the instance held in the cache.
     */
    public static RGB getDefaultRGB()
    {
        return new RGB(DEFAULT_RED, DEFAULT_GREEN, DEFAULT_BLUE);
    }
    
    
    
}
