/*
 * Stand-in for db4o's file container (db4o is not served here). The whole file is read into a
 * list when it is opened; stored objects are kept by identity, queries filter and order that
 * list by field value, and commit or close writes it back with XStream.
 */
package com.db4o;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import com.db4o.query.Constraint;
import com.db4o.query.Query;
import com.thoughtworks.xstream.XStream;

class FileObjectContainer implements EmbeddedObjectContainer {

	private final File file;
	private final XStream xstream = new XStream();
	private List<Object> objects = new ArrayList<Object>();
	private boolean dirty;

	@SuppressWarnings("unchecked")
	FileObjectContainer(String fileName, ClassLoader classLoader) {
		file = new File(fileName);
		XStream.setupDefaultSecurity(xstream);
		xstream.allowTypesByWildcard(new String[] { "com.drametia.**" });
		if (classLoader != null) xstream.setClassLoader(classLoader);
		// A missing or empty file opens as an empty database, and nothing is written until the
		// first commit; db4o creates the database file when it opens it.
		if (file.length() == 0) return;
		try {
			objects = (List<Object>) xstream.fromXML(file);
		} catch (RuntimeException e) {
			// A file that is not ours (or is damaged) opens as an empty database.
			objects = new ArrayList<Object>();
		}
	}

	public Query query() {
		return new Node(new QueryState(), null);
	}

	public void store(Object obj) {
		if (indexOf(obj) < 0) objects.add(obj);
		dirty = true;
	}

	public void delete(Object obj) {
		int index = indexOf(obj);
		if (index < 0) return;
		objects.remove(index);
		dirty = true;
	}

	/**
	 * This does nothing here; db4o's deactivate clears the object's fields down to the given
	 * depth.
	 */
	public void deactivate(Object obj, int depth) {
	}

	public void commit() {
		if (!dirty) return;
		try {
			File parent = file.getAbsoluteFile().getParentFile();
			if (parent != null) parent.mkdirs();
			File temp = File.createTempFile(file.getName(), ".tmp", parent);
			try (Writer writer = new OutputStreamWriter(Files.newOutputStream(temp.toPath()), StandardCharsets.UTF_8)) {
				xstream.toXML(objects, writer);
			}
			Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			dirty = false;
		} catch (IOException e) {
			throw new IllegalStateException("Cannot write " + file, e);
		}
	}

	/**
	 * This always returns true and leaves the container usable; db4o throws
	 * DatabaseClosedException when a closed container is used.
	 */
	public boolean close() {
		commit();
		return true;
	}

	private int indexOf(Object obj) {
		for (int i = 0; i < objects.size(); i++) {
			if (objects.get(i) == obj) return i;
		}
		return -1;
	}

	private static Object fieldValue(Object obj, String fieldName) {
		for (Class<?> type = obj.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}

	private static class QueryState {
		Class<?> extent = Object.class;
		final List<Object[]> equalities = new ArrayList<Object[]>();
		String orderField;
		boolean descending;
	}

	private static class Result<T> extends ArrayList<T> implements ObjectSet<T> {
		private static final long serialVersionUID = 1L;
	}

	/** The query root (field null) or one descended field of it. */
	private class Node implements Query, Constraint {

		private final QueryState state;
		private final String field;

		Node(QueryState state, String field) {
			this.state = state;
			this.field = field;
		}

		public Constraint constrain(Object constraint) {
			if (field == null) state.extent = (Class<?>) constraint;
			else state.equalities.add(new Object[] { field, constraint });
			return this;
		}

		public Constraint equal() {
			return this;
		}

		public Query descend(String fieldName) {
			// Each descent replaces the field name here, so a chain such as
			// descend("a").descend("b") tests field b on the stored object itself, unlike db4o,
			// which follows the path.
			return new Node(state, fieldName);
		}

		public Query orderAscending() {
			state.orderField = field;
			state.descending = false;
			return this;
		}

		public Query orderDescending() {
			state.orderField = field;
			state.descending = true;
			return this;
		}

		@SuppressWarnings("unchecked")
		public <T> ObjectSet<T> execute() {
			Result<T> result = new Result<T>();
			for (Object obj : objects) {
				if (!state.extent.isInstance(obj)) continue;
				boolean match = true;
				for (Object[] equality : state.equalities) {
					match &= Objects.equals(fieldValue(obj, (String) equality[0]), equality[1]);
				}
				if (match) result.add((T) obj);
			}
			if (state.orderField != null) {
				Comparator<Object> order = Comparator.comparing(obj -> (Comparable<Object>) fieldValue(obj, state.orderField),
						Comparator.nullsFirst(Comparator.naturalOrder()));
				result.sort((Comparator<T>) (state.descending ? order.reversed() : order));
			}
			return result;
		}
	}
}
