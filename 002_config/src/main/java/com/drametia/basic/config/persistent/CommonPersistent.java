/*
 * Writes a bean to a UTF-8 XML file through XStream. export builds a fresh XStream on every call
 * via getXStream, then writeObj writes the XML declaration followed by the serialized bean.
 * getXStream fixes a compact writer, no-reference mode and a composite class loader that the
 * concrete class fills through addClassLoader. configXStream registers extra converters on a given
 * XStream; export does not call it.
 */
package com.drametia.basic.config.persistent;

import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.IOUtil;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.core.util.CompositeClassLoader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.io.xml.CompactWriter;
import com.thoughtworks.xstream.io.xml.XppDriver;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public abstract class CommonPersistent {

    public void export(Object bean, String filePath) throws IOException {
        // A null bean returns before the file is opened, so an existing file is left untouched.
        if (bean == null)
            return;
        XStream xstream = this.getXStream();
        // The declaration has no trailing newline; with the compact writer the whole document ends
        // up on one line.
        String declaration = "<?xml version=\"1.0\" encoding=\"" + "UTF-8" + "\"?>";
        this.writeObj(bean, filePath, xstream, declaration);
    }

    protected void writeObj(Object bean, String filePath, XStream xstream, String declaration) throws IOException {
        Writer out = null;
        try {
            // FileOutputStream truncates any existing file. The writer is closed in finally even
            // when toXML throws, which can leave a partly written file.
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"), 8192);
            out.write(declaration);
            xstream.toXML(bean, out);
        }finally{
            IOUtil.close(out);
        }
    }

    /**
     * 设置额外的转换器
     * @param xstream
     * @param converts
     * @return
     */
    public <E extends Converter> XStream configXStream(XStream xstream, E... converts) {
        // When CollectionUtil.isEmpty reports no converters, the stream is returned unchanged;
        // otherwise each converter is registered in array order.
        if (CollectionUtil.isEmpty(converts)) {
            return xstream;
        }
        for (E e : converts) {
            xstream.registerConverter(e);
        }
        return xstream;
    }
    
    protected XStream getXStream(){
        XStream xs = new XStream(new XppDriver() {
            public HierarchicalStreamWriter createWriter(Writer out) {
                // CompactWriter writes no indentation or line breaks.
                return new CompactWriter(out);
            }
        });
        // In NO_REFERENCES mode a shared object is written in full at each occurrence, and XStream
        // raises an error on cyclic graphs.
        xs.setMode(com.thoughtworks.xstream.XStream.NO_REFERENCES);
        CompositeClassLoader classLoader = new CompositeClassLoader();
        // The subclass adds its loaders before the composite is installed, so XStream can resolve
        // the bean classes named in the XML.
        this.addClassLoader(classLoader);
        xs.setClassLoader(classLoader);
        return xs;
    }

    /**
     * Must add class loaders that can see the classes being written or read.
     */
    protected abstract void addClassLoader(CompositeClassLoader classLoader);
}
