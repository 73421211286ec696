/*
 * Per-field injection source for HControlObjectSupplier. Returning null passes the field to the
 * next provider.
 */
package com.drametia.basic.ui.widget.inject;

import java.lang.reflect.Field;

import javax.inject.Provider;

public interface IHInjectProvider extends Provider<Object> {
	@Override
	default Object get() {
		return null;
	}

	Object getValue(Field field);
}
