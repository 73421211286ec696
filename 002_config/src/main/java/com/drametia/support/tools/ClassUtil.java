package com.drametia.support.tools;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 反射工具：所有反射异常都在内部处理，失败时返回null
 */
public class ClassUtil {

    /** BundleWiring.LISTRESOURCES_LOCAL */
    private static final int LISTRESOURCES_LOCAL = 1;

    /** BundleWiring.LISTRESOURCES_RECURSE */
    private static final int LISTRESOURCES_RECURSE = 4;

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(ClassLoader loader, String clsName, Class<?>[] types, Object[] args) {
        try {
            Class<?> cls = loader.loadClass(clsName);
            Constructor<?> constructor = cls.getDeclaredConstructor(types == null ? new Class<?>[0] : types);
            constructor.setAccessible(true);
            return (T) constructor.newInstance(args == null ? new Object[0] : args);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    public static Object invokeMethod(Object target, Method method, Object[] args) {
        try {
            method.setAccessible(true);
            return method.invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 按名称及参数查找方法（含非public及父类中的方法）并调用，找不到时返回null */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        Object[] params = args == null ? new Object[0] : args;
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method method : cls.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), params))
                    return invokeMethod(target, method, params);
            }
        }
        return null;
    }

    public static Method findMethod(Class<?> cls, String methodName, Class<?>[] types) {
        for (Class<?> current = cls; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredMethod(methodName, types);
            } catch (NoSuchMethodException e) {
                // 继续查找父类
            }
        }
        return null;
    }

    public static Field findField(Class<?> cls, String fieldName) {
        for (Class<?> current = cls; current != null; current = current.getSuperclass()) {
            try {
                return current.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // 继续查找父类
            }
        }
        return null;
    }

    public static Object getFieldValue(Class<?> declaringCls, String fieldName, Object obj) {
        try {
            return getFieldValue(declaringCls.getDeclaredField(fieldName), obj);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    public static Object getFieldValue(Field field, Object obj) {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getFieldValue(String fieldName, Object obj) {
        if (obj == null)
            return null;
        Field field = findField(obj.getClass(), fieldName);
        return field == null ? null : getFieldValue(field, obj);
    }

    public static void setValue(Object obj, String fieldName, Object value) {
        Field field = findField(obj.getClass(), fieldName);
        if (field == null)
            return;
        try {
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 带有指定注解的方法（含父类），返回可修改的列表 */
    public static List<Method> findAnnoMethods(Class<?> cls, Class<? extends Annotation> annotation) {
        List<Method> result = new ArrayList<Method>();
        for (Class<?> current = cls; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Method method : current.getDeclaredMethods()) {
                if (method.isAnnotationPresent(annotation))
                    result.add(method);
            }
        }
        return result;
    }

    /** 清理引用关系：把cls声明的、指向非JDK对象（控件、监听等）的字段置为null；字符串、集合等JDK值保留，释放后仍可读取 */
    public static void removeRef(Class<?> cls, Object obj) {
        String name = cls.getName();
        if (name.startsWith("java") || name.startsWith("org.eclipse."))
            return;
        for (Field field : cls.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (field.getType().isPrimitive() || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers))
                continue;
            try {
                field.setAccessible(true);
                Object value = field.get(obj);
                if (value != null && !value.getClass().getName().startsWith("java"))
                    field.set(obj, null);
            } catch (Exception e) {
                // 无法访问的字段保持不变
            }
        }
    }

    /** 扫描anchor所在类加载器（或bundle）中指定包下的类，多个路径以;分割 */
    public static List<Class<?>> scanAnnotationClasses(Class<?> anchor, String pkgPaths) {
        List<Class<?>> result = new ArrayList<Class<?>>();
        if (StringUtil.isStringEmptyOrNull(pkgPaths))
            return result;
        for (String pkgPath : pkgPaths.split(";")) {
            if (!pkgPath.trim().isEmpty())
                result.addAll(getClasses(anchor.getClassLoader(), pkgPath.trim(), false));
        }
        return result;
    }

    /** 包下的类，recursive为true时包含子包 */
    public static List<Class<?>> getClasses(ClassLoader loader, String pkgName, boolean recursive) {
        List<Class<?>> result = new ArrayList<Class<?>>();
        if (loader == null || StringUtil.isStringEmptyOrNull(pkgName))
            return result;
        String path = pkgName.replace('.', '/').replaceAll("^/+|/+$", "");
        Set<String> resources = new LinkedHashSet<String>();
        try {
            listBundleResources(loader, path, recursive, resources);
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    listDirectory(new File(URLDecoder.decode(url.getFile(), "UTF-8")), path, recursive, resources);
                } else {
                    URLConnection connection = url.openConnection();
                    if (connection instanceof JarURLConnection)
                        listJar(((JarURLConnection) connection).getJarFile(), path, recursive, resources);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String resource : resources) {
            String clsName = resource.substring(0, resource.length() - ".class".length()).replace('/', '.');
            if (clsName.contains("$"))
                continue;
            try {
                result.add(loader.loadClass(clsName));
            } catch (ClassNotFoundException | LinkageError e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static void listDirectory(File dir, String path, boolean recursive, Set<String> resources) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory() && recursive)
                listDirectory(file, path + "/" + file.getName(), true, resources);
            else if (file.getName().endsWith(".class"))
                resources.add(path + "/" + file.getName());
        }
    }

    private static void listJar(JarFile jar, String path, boolean recursive, Set<String> resources) {
        Enumeration<JarEntry> entries = jar.entries();
        while (entries.hasMoreElements()) {
            String name = entries.nextElement().getName();
            if (!name.startsWith(path + "/") || !name.endsWith(".class"))
                continue;
            if (recursive || name.indexOf('/', path.length() + 1) < 0)
                resources.add(name);
        }
    }

    /** OSGi：类加载器属于bundle时，通过BundleWiring列出其类路径（含Bundle-ClassPath中的jar）下的资源 */
    @SuppressWarnings("unchecked")
    private static void listBundleResources(ClassLoader loader, String path, boolean recursive, Set<String> resources) {
        try {
            Object bundle = loader.getClass().getMethod("getBundle").invoke(loader);
            Class<?> wiringCls = bundle.getClass().getClassLoader().loadClass("org.osgi.framework.wiring.BundleWiring");
            Object wiring = bundle.getClass().getMethod("adapt", Class.class).invoke(bundle, wiringCls);
            int options = LISTRESOURCES_LOCAL | (recursive ? LISTRESOURCES_RECURSE : 0);
            resources.addAll((Collection<String>) wiringCls.getMethod("listResources", String.class, String.class, int.class)
                    .invoke(wiring, path, "*.class", options));
        } catch (Exception e) {
            // 不是OSGi的类加载器
        }
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null ? types[i].isPrimitive() : !MethodType.methodType(types[i]).wrap().returnType().isInstance(args[i]))
                return false;
        }
        return true;
    }
}
