// Stands in for Firebase Realtime Database's com.google.firebase.database.DataSnapshot: a copy of the value at
// one location, read as a class through its setters or fields (with @PropertyName keys).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	/** The children in key order. */
	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
			}
		}
		return children;
	}

	/**
	 * Conversion failures throw IllegalArgumentException here, where Firebase throws
	 * DatabaseException.
	 */
	public <T> T getValue(Class<T> valueType) {
		return ValueMapper.fromTree(value, valueType);
	}
}
