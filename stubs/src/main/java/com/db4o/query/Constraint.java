/*
 * Stand-in for db4o's constraint (db4o is not served here): a field value that matches by equality.
 */
package com.db4o.query;

public interface Constraint {

	Constraint equal();
}
