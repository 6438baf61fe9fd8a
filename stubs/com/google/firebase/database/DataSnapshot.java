// Stand-in for the hosted realtime database client: an unchanging copy of one node.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getValue ignores the type indicator and returns nested HashMaps or the raw leaf, whereas the
 * real client converts to that type.
 */
public class DataSnapshot {

	private final String key;
	private final Object value;

	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = FirebaseDatabase.copy(value);
	}

	public String getKey() {
		return key;
	}

	public boolean exists() {
		return value != null;
	}

	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
			}
		}
		return children;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) toHashMaps(value);
	}

	private static Object toHashMaps(Object value) {
		if (value instanceof Map) {
			HashMap<String, Object> map = new HashMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				map.put((String) entry.getKey(), toHashMaps(entry.getValue()));
			}
			return map;
		}
		return value;
	}
}
