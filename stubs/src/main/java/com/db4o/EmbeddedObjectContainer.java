/*
 * Stand-in for db4o's embedded object container (db4o is not served here): a container opened
 * on a local file.
 */
package com.db4o;

public interface EmbeddedObjectContainer extends ObjectContainer {
}
