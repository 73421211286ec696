/*
 * Stand-in for db4o's object container (db4o is not served here): stores, queries and deletes
 * objects kept in one database file.
 */
package com.db4o;

import com.db4o.query.Query;

/**
 * Lacks db4o's activate, ext and queryByExample.
 */
public interface ObjectContainer {

	Query query();

	void store(Object obj);

	void delete(Object obj);

	void deactivate(Object obj, int depth);

	void commit();

	boolean close();
}
