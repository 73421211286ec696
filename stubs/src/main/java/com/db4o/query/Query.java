/*
 * Stand-in for db4o's query (db4o is not served here): a class extent, field equalities and one
 * ordering, run by execute.
 */
package com.db4o.query;

import com.db4o.ObjectSet;

public interface Query {

	Constraint constrain(Object constraint);

	Query descend(String fieldName);

	Query orderAscending();

	Query orderDescending();

	<T> ObjectSet<T> execute();
}
