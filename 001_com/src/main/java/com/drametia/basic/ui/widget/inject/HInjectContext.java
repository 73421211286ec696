/*
 * Process-wide singleton holding a key-to-object map backed by a fastjson JSONObject. Callers add,
 * read and clear entries, and canProc reports whether a key is present.
 */
package com.drametia.basic.ui.widget.inject;

import com.alibaba.fastjson.JSONObject;

public class HInjectContext {
	private static HInjectContext context = new HInjectContext();

	public static HInjectContext getContext() {
		return context;
	}

	private JSONObject contextCache = new JSONObject();

	private HInjectContext() {

	}

	public void clear() {
		contextCache.clear();
	}

	public void add(String key, Object value) {
		contextCache.put(key, value);
	}

	public Object get(String key) {
		return contextCache.get(key);
	}
	
	public boolean canProc(String key) {
		return contextCache.containsKey(key);
	}
}
