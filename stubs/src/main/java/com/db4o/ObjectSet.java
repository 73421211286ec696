/*
 * Stand-in for db4o's query result (db4o is not served here): the matching live objects, in
 * the query's order.
 */
package com.db4o;

import java.util.List;

/**
 * Lacks db4o's hasNext, next and reset.
 */
public interface ObjectSet<T> extends List<T> {
}
