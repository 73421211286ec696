/*
 * Tests the ClassUtil reflection helpers: reading, writing and invoking private members inherited
 * from a superclass, constructing by class name, scanning packages for classes, and clearing
 * references.
 */
package com.drametia.support.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ClassUtilTest {

    static class Base {
        private String secret = "base";
        private int scale(int factor) {
            return factor * 2;
        }
    }

    static class Child extends Base {
        private Base ref = new Base();
        private List<String> values = java.util.Arrays.asList("kept");
        Child(String value) {
            ((Base) this).secret = value;
        }
    }

    @Test
    public void reachesPrivateMembersAlongTheHierarchy() {
        Child child = new Child("c");
        // secret is declared on Base, so setValue and getFieldValue must search the superclasses
        // of the object's class.
        ClassUtil.setValue(child, "secret", "changed");
        assertEquals("changed", ClassUtil.getFieldValue("secret", child));
        // scale is a private Base method, and 4 doubles to 8. A method found nowhere in the
        // hierarchy gives null.
        assertEquals(8, ClassUtil.invokeMethod(child, "scale", new Object[] { 4 }));
        assertNull(ClassUtil.invokeMethod(child, "setBackground", new Object[] { "red" }));
        assertNull(ClassUtil.findField(Child.class, "none"));
    }

    @Test
    public void newInstanceGivesNullWhenNoConstructorFits() {
        ClassLoader loader = getClass().getClassLoader();
        // The parameter types select Child's single-String constructor. Null types ask for a
        // no-argument constructor, which Child lacks, so that call gives null, as does an unknown
        // class name.
        Child child = ClassUtil.newInstance(loader, Child.class.getName(), new Class[] { String.class }, new Object[] { "x" });
        assertEquals("x", ClassUtil.getFieldValue(Base.class, "secret", child));
        assertNull(ClassUtil.newInstance(loader, Child.class.getName(), null, null));
        assertNull(ClassUtil.newInstance(loader, "no.such.Cls", null, null));
    }

    @Test
    public void scansThePackagesOfAPath() {
        // Package names are separated by semicolons and may be written with dots or slashes.
        List<Class<?>> classes = ClassUtil.scanAnnotationClasses(ClassUtilTest.class, "com.drametia.support.tuple;com/drametia/support/chardet");
        assertTrue(classes.contains(com.drametia.support.tuple.Tuple.class));
        assertTrue(classes.contains(com.drametia.support.chardet.FileCharsetDetector.class));
        assertTrue(ClassUtil.scanAnnotationClasses(ClassUtilTest.class, "").isEmpty());
    }

    @Test
    public void removeRefClearsTheObjectReferencesOfOneClassLevelAndKeepsValues() {
        Child child = new Child("c");
        // Only fields declared on Child are affected: the Base-typed ref is cleared, while the
        // List field and Base's secret keep their values.
        ClassUtil.removeRef(Child.class, child);
        assertNull(ClassUtil.getFieldValue(Child.class, "ref", child));
        assertEquals(child.values, ClassUtil.getFieldValue(Child.class, "values", child));
        assertEquals("c", ClassUtil.getFieldValue(Base.class, "secret", child));
    }
}
