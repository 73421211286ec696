/*
 * Routes grid edits by object class and field name. Bindings made through defineOn(...).bind(...)
 * store a no-argument constructor of a command type. setFieldValue builds a new command from that
 * constructor, initializes it with the object, field and value, and runs it through the command
 * history. Reads, edit values and edits to unbound fields go to a default viewer, which is an
 * EasyCommandDataViewer unless setDefaulViewer replaces it. Edits that equal the current edit
 * value are dropped first with RefreshType.NONE.
 */
package com.drametia.basic.ui.grid.dataviewer;

import com.drametia.basic.ui.command.IDataViewerCommand;
import com.drametia.support.tools.CollectionUtil;
import com.drametia.support.tools.NumberUtil;
import com.drametia.support.tools.StringUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class DispatchCommandDataViwer extends AbstractDataViewer {

    /**
     * Fluent helper tied to one owner class; each bind writes into the outer viewer's map, so
     * chained binds accumulate for that class.
     */
    public class FieldConfiger {

        private Class<?> owner;

        public FieldConfiger(Class<?> owner) {
            this.owner = owner;
        }

        /**
         * 绑定一个字段与一个命令，当用户操作该字段是，将直接启动命令
         *
         * @param fieldName
         * @param type
         * @return
         */
        public FieldConfiger bind(String fieldName, Class<? extends IDataViewerCommand> type) {
            addContructor(owner, fieldName, type);
            return this;
        }
    }

    /**
     * Two-level lookup from the exact runtime class, then the field name, to a command
     * constructor; a binding on a superclass does not match a subclass instance, since
     * getConstructor looks up obj.getClass() directly.
     */
    private Map<Class<?>, Map<String, Constructor<? extends IDataViewerCommand>>> klassContructorMap = CollectionUtil
            .createMap();

    private AbstractDataViewer defaultViewer = new EasyCommandDataViewer();

    @Override
	public Object getFieldValue(Object obj, String fieldName) {
        return defaultViewer.getFieldValue(obj, fieldName);
    }

    @Override
	public RefreshType setFieldValue(Object obj, String fieldName, Object value) {
        if (obj == null || StringUtil.isStringEmptyOrNull(fieldName)) {
            return RefreshType.NONE;
        }
        //判断值相同
        Object oldValue = getFieldEditValue(obj, fieldName);
        if (oldValue != null) {
            if (oldValue.equals(value)) {
                return RefreshType.NONE;
            }
            // 判断数值大小相同
            if (value instanceof Double && oldValue instanceof Double) {
                if (NumberUtil.sameDouble((Double) value, (Double) oldValue)) {
                    return RefreshType.NONE;
                }
            } else if (oldValue instanceof String && value instanceof Double) {
                // A string old value is parsed before comparing. A non-numeric string counts as
                // a different value.
                try {
                    double val = Double.parseDouble((String) oldValue);
                    if (NumberUtil.sameDouble(val, (Double) value)) {
                        return RefreshType.NONE;
                    }
                } catch (NumberFormatException e) {
                    // not numeric, so the new value differs
                }
            }
        } else if (value instanceof String && StringUtil.isStringEmptyOrNull((String) value)) {
            // With no old value, an empty string edit is ignored rather than written.
            return RefreshType.NONE;
        }
        // Fields without a binding fall back to the default viewer, which also handles the write.
        Constructor<? extends IDataViewerCommand> constructor = getConstructor(obj.getClass(), fieldName);
        if (constructor == null) {
            return defaultViewer.setFieldValue(obj, fieldName, value);
        }
        IDataViewerCommand command = null;
        try {
            command = constructor.newInstance();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // If construction throws, the stack trace is printed and the edit is dropped with NONE.
        if (command == null) {
            return RefreshType.NONE;
        }
        // initialize must run before execute so the command knows its target object, field and new
        // value.
        command.initialize(obj, fieldName, value);
        execute(command);
        // Once a command has run, TABLE is returned whatever Result execute produced.
        return RefreshType.TABLE;
    }

    private Constructor<? extends IDataViewerCommand> getConstructor(Class<?> klass, String fieldName) {
        Map<String, Constructor<? extends IDataViewerCommand>> map = klassContructorMap.get(klass);
        if (map == null) {
            return null;
        }
        return map.get(fieldName);
    }

    @Override
	public Object getFieldEditValue(Object object, String fieldName) {
        return defaultViewer.getFieldEditValue(object, fieldName);
    }

    /**
     * 定义一个字段的命令绑定
     *
     * @param owner
     * @return
     */
    public FieldConfiger defineOn(Class<?> owner) {
        FieldConfiger con = new FieldConfiger(owner);
        return con;
    }

    /**
     * The per-class map is created on the first bind for that class, and a later bind of the same
     * field replaces the earlier constructor. If the type has no public no-argument constructor,
     * the trace is printed and nothing is bound for that field.
     */
    private void addContructor(Class<?> owner, String fieldName, Class<? extends IDataViewerCommand> type) {
        Map<String, Constructor<? extends IDataViewerCommand>> fieldMap = klassContructorMap.get(owner);
        if (fieldMap == null) {
            fieldMap = CollectionUtil.createMap();
            klassContructorMap.put(owner, fieldMap);
        }
        try {
            Constructor<? extends IDataViewerCommand> constructor = type.getConstructor();
            fieldMap.put(fieldName, constructor);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置一个默认的数据方法
     *
     * @param dataViewer
     */
    public void setDefaulViewer(AbstractDataViewer dataViewer) {
        // A null argument is ignored, so defaultViewer always has a value.
        if (dataViewer == null) {
            return;
        }
        this.defaultViewer = dataViewer;
    }
}
