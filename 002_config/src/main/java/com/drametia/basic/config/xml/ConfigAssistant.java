/*
 * A chainable wrapper around one XStream instance that maps config classes to XML and reads or
 * writes them. Alias, attribute, field, implicit-collection, converter and class-loader calls all
 * change that one stream and return the builder. They must therefore run before any read or write
 * that depends on them. autoMark and autoAlias derive the mapping by reflection. Read methods
 * swallow errors and return null, while save methods pass IOException on.
 */
package com.drametia.basic.config.xml;

import com.drametia.support.tools.IOUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.core.util.CompositeClassLoader;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>
 * Util class of XStream
 * </p>
 * 
 */
public class ConfigAssistant {
    
    /**
     * Only saveToXML writes this declaration; writeConfig and saveToString omit it.
     */
    private final static String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

    /**
     * Binds one class so several attribute aliases can be chained; each call goes to aliasAttr on
     * the owning assistant.
     */
    public static class AttributeBuilder {
        private Class<?> klass;
        private ConfigAssistant assistant;

        private AttributeBuilder(ConfigAssistant assistant, Class<?> klass) {
            this.klass = klass;
            this.assistant = assistant;
        }

        public AttributeBuilder alias(String attributeName, String alias) {
            // XStream's aliasAttribute both renames the field and writes it as an attribute, so
            // the field becomes an attribute named alias.
            this.assistant.aliasAttr(klass, attributeName, alias);
            return this;
        }

        public AttributeBuilder alias(String fieldName) {
            // Using the field name as its own alias simply turns the field into an attribute
            // without renaming it.
            this.assistant.aliasAttr(klass, fieldName, fieldName);
            return this;
        }
    }

    public static class FieldBuilder {
        private Class<?> klass;
        private ConfigAssistant assistant;

        private FieldBuilder(ConfigAssistant assistant, Class<?> klass) {
            this.klass = klass;
            this.assistant = assistant;
        }

        public FieldBuilder alias(String fieldName, String alias) {
            // Renames the child element of the field; it remains an element.
            this.assistant.aliasField(klass, fieldName, alias);
            return this;
        }
    }

    /**
     * Field types that autoAlias turns into attributes, in addition to primitives.
     */
    private Set<Class<?>> attrableTypes;
    private XStream stream = new XStream();
    private static ConfigAssistant defalut;

    /**
     * Every call returns the same lazily created instance, so configuration added by one caller
     * applies to all callers.
     */
    public static ConfigAssistant getDefault() {
        if (ConfigAssistant.defalut == null)
            ConfigAssistant.defalut = new ConfigAssistant();
        return ConfigAssistant.defalut;
    }

    public ConfigAssistant() {
        super();
        // Shared objects are written out in full each time, and XStream raises an error on cyclic
        // object graphs.
        this.stream.setMode(XStream.NO_REFERENCES);
        this.attrableTypes = new HashSet<Class<?>>();
        for (Class<?> klass : new Class<?>[] { Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class,
                Character.class, String.class, Date.class }) {
            this.attrableTypes.add(klass);
        }
    }

    public ConfigAssistant addLoaderByClass(Class<?>... klasses) {
        // Calling with no classes throws an InvalidParameterException.
        if (klasses.length == 0) {
            throw new InvalidParameterException("非法参数，无法设置配置文件类加载器");
        }
        CompositeClassLoader classLoader = new CompositeClassLoader();
        for (Class<?> klass : klasses) {
            classLoader.add(klass.getClassLoader());
        }
        // Each call installs a new composite loader, replacing the one set by any earlier call
        // rather than adding to it.
        this.stream.setClassLoader(classLoader);

        return this;
    }

    public ConfigAssistant alias(Class<?> klass, String aliasName) {
        this.stream.alias(aliasName, klass);
        return this;
    }

    public ConfigAssistant alias(Class<?> klass) {
        // The element name is the simple class name, for example <ServerConf> for a class named
        // ServerConf in any package.
        this.stream.alias(klass.getSimpleName(), klass);
        return this;
    }

    public ConfigAssistant aliasAttr(Class<?> klass, String attributeName, String aliasName) {
        this.stream.aliasAttribute(klass, attributeName, aliasName);
        return this;
    }

    public ConfigAssistant useAttr(Class<?> klass, String fieldName) {
        this.stream.useAttributeFor(klass, fieldName);
        return this;
    }

    public AttributeBuilder attr(Class<?> klass) {
        return new AttributeBuilder(this, klass);
    }

    public FieldBuilder field(Class<?> klass) {
        return new FieldBuilder(this, klass);
    }

    public ConfigAssistant aliasField(Class<?> klass, String fieldName, String aliasName) {
        this.stream.aliasField(aliasName, klass, fieldName);
        return this;
    }

    public ConfigAssistant omitField(Class<?> klass, String fieldName) {
        this.stream.omitField(klass, fieldName);
        return this;
    }

    public Object readConfig(String configFile) {
        return this.readConfig(new File(configFile));
    }

    /**
     * Any failure, such as a missing file, malformed XML or an unknown class, prints a stack trace
     * and returns null. The result must be cast by the caller.
     */
    public Object readConfig(File configFile) {
        Object object = null;

        InputStream is = null;
        try {
            is = new FileInputStream(configFile);
            object = this.stream.fromXML(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtil.close(is);
        }
        return object;
    }

    public Object readFromXML(String xml) {
        // Unlike the readConfig overloads, parsing errors propagate to the caller here.
        return this.stream.fromXML(xml);
    }

    /**
     * The reader is neither closed nor wrapped; the caller owns it.
     */
    public Object readConfig(Reader reader) {
        Object object = null;

        try {
            object = this.stream.fromXML(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The stream is not closed here; the caller owns it.
     */
    public Object readConfig(InputStream is) {
        Object object = null;

        try {
            object = this.stream.fromXML(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public void writeConfig(Object model, Writer writer) {
        // Writes without a declaration; flushing and closing the writer are left to the caller.
        this.stream.toXML(model, writer);
    }
    
    /**
     * Serializes with the given stream, not this.stream, so aliases set on this assistant apply
     * only if that stream was configured the same way.
     */
    public void saveToXML(Object model, XStream stream, String path) throws IOException {
        Writer out = null;
        // The buffer holds 3*8192 = 24576 chars, and an existing file is truncated.
        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"), 3*8192);
        out.write(XML_DECLARATION);
        stream.toXML(model, out);
        if (out != null){
            out.close();
        }
    }

    public void saveToXML(Object model, String path) throws IOException {
        Writer out = null;
        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path), "UTF-8"), 3*8192);
        out.write(XML_DECLARATION);
        this.stream.toXML(model, out);
        if (out != null){
            out.close();
        }
    }
    
    public void saveToXML(Object model, File out) throws IOException {
        this.saveToXML(model, out.getPath());
    }
    
    public ConfigAssistant autoMark(Class<?>... klasses){
        // Loaders are set first so the classes resolve. An empty argument list throws from
        // addLoaderByClass before any alias is set.
        this.addLoaderByClass(klasses);
        //alias  
        for (Class<?> klass : klasses){
            this.autoAlias(klass);
        }
        return this;
    }
    
    public void useNoRefMode(){
        // The constructor already sets this mode; calling again restores it if it was changed
        // through getStream.
        this.stream.setMode(XStream.NO_REFERENCES);
    }
    
    public ConfigAssistant autoAlias(Class<?> klass){
        this.alias(klass); //别名为类名
        //field
        Field[] fields = klass.getDeclaredFields();
        AttributeBuilder builder = this.attr(klass);
        for (Field field : fields){
            Class<?> typeClass = field.getType();
            // For example, a class Server with int port, String host and List tags writes <Server
            // port=".." host=".."> with tags as a child element.
            if (typeClass.isPrimitive() || this.attrableTypes.contains(typeClass)){ //-- 判断是否是基本类型
                builder.alias(field.getName());
            }
        }
        return this;
    }

    public String saveToString(Object obj){
        // Writes without the XML declaration.
        Writer writer = new StringWriter();
        this.stream.toXML(obj, writer);
        return writer.toString();
    }
    
    public ConfigAssistant addImplicitCollection(Class<?> ownerType, String fieldName){
        // Items of the collection are written directly under the owner element, with no wrapping
        // element named after the field.
        this.stream.addImplicitCollection(ownerType, fieldName);
        return this;
    }
    
    public ConfigAssistant addConvert(Converter converter){
        this.stream.registerConverter(converter);
        return this;
    }

    public XStream getStream() {
        return this.stream;
    }
}
