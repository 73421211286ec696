/*
 * Null-tolerant helpers for collections, arrays, maps and Tuples. The emptiness checks treat null
 * as empty. Every list-building method returns a new ArrayList that the caller may grow, so a
 * result never shares storage with the input. split, merge and reverseList are built on asList and
 * toList, so they keep that copying and the rule that null gives an empty list.
 */
package com.drametia.support.tools;

import com.drametia.support.tuple.Tuples;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 集合工具
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isTuplesEmpty(Tuples<?, ?> tuples) {
        return tuples == null || tuples.isEmpty();
    }

    /** 可修改的列表 */
    @SafeVarargs
    public static <T> List<T> createList(T... items) {
        // A null varargs array, as from createList((T[]) null), gives an empty list instead of an
        // exception.
        List<T> list = new ArrayList<T>();
        if (items != null)
            Collections.addAll(list, items);
        return list;
    }

    public static <K, V> Map<K, V> createMap() {
        return new HashMap<K, V>();
    }

    public static <T> Set<T> createSet() {
        return new HashSet<T>();
    }

    /** 可修改的列表，保持顺序 */
    public static <T> List<T> asList(T[] array) {
        // Arrays.asList alone is fixed-size and writes through to the array; copying it into an
        // ArrayList allows add and remove and leaves the array untouched.
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> List<T> merge(T[] first, T[] second) {
        List<T> list = asList(first);
        list.addAll(asList(second));
        return list;
    }

    /** 按字面分隔符拆分 */
    public static List<String> split(String str, String separator) {
        List<String> list = new ArrayList<String>();
        if (str == null)
            return list;
        int start = 0;
        int index;
        // The search uses indexOf, so the separator is plain text and not a regular expression.
        // Each piece runs up to the next match, so "a.b;;c" with ";" gives "a.b", "", "c". A
        // string without the separator gives one piece, added after the loop.
        while ((index = str.indexOf(separator, start)) >= 0) {
            list.add(str.substring(start, index));
            start = index + separator.length();
        }
        list.add(str.substring(start));
        return list;
    }

    public static <T> List<T> toList(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] toArray(List<T> list, Class<T> cls) {
        // An array sized exactly to the list is filled and returned by toArray itself; a null list
        // gives an empty array of cls.
        T[] array = (T[]) Array.newInstance(cls, list == null ? 0 : list.size());
        return list == null ? array : list.toArray(array);
    }

    /** 返回新的倒序列表，原列表不变 */
    public static <T> List<T> reverseList(List<T> list) {
        List<T> reversed = toList(list);
        Collections.reverse(reversed);
        return reversed;
    }
}
