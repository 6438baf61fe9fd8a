// Stand-in for the hosted realtime database client (com.google.firebase:firebase-database is not
// served here). It holds one in-memory tree per process, shared by every reference; the other side
// (the driver's and the admin's apps) writes into it through the same API.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

	private static final FirebaseDatabase instance = new FirebaseDatabase();

	/** The whole tree: a node is a map of children (in key order) or a leaf value. */
	final TreeMap<String, Object> root = new TreeMap<>();
	/** Child listeners that are attached now. */
	final List<DatabaseReference.Registration> registrations = new ArrayList<>();

	public static FirebaseDatabase getInstance() {
		return instance;
	}

	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, new ArrayList<String>()).child(path);
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this, new ArrayList<String>());
	}

	/** The node at path, or null where there is none. */
	synchronized Object get(List<String> path) {
		Object node = root;
		for (String key : path) {
			if (!(node instanceof Map)) {
				return null;
			}
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	/** Puts a copy of value at path; null deletes the node, and parents left empty go too. */
	@SuppressWarnings("unchecked")
	synchronized void put(List<String> path, Object value) {
		if (path.isEmpty()) {
			root.clear();
			if (value instanceof Map) {
				root.putAll((Map<String, Object>) copy(value));
			}
			return;
		}
		List<Map<String, Object>> parents = new ArrayList<>();
		Map<String, Object> node = root;
		for (String key : path.subList(0, path.size() - 1)) {
			parents.add(node);
			Object next = node.get(key);
			if (!(next instanceof Map)) {
				if (value == null) {
					return;
				}
				next = new TreeMap<String, Object>();
				node.put(key, next);
			}
			node = (Map<String, Object>) next;
		}
		String last = path.get(path.size() - 1);
		if (value == null || (value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
			node.remove(last);
			for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
				parents.get(i).remove(path.get(i));
				node = parents.get(i);
			}
		}
		else {
			node.put(last, copy(value));
		}
	}

	/** A deep copy, maps becoming sorted maps with string keys. */
	static Object copy(Object value) {
		if (value instanceof Map) {
			TreeMap<String, Object> map = new TreeMap<>();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (entry.getValue() != null) {
					map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
				}
			}
			return map;
		}
		return value;
	}

	static List<String> split(String path) {
		List<String> keys = new ArrayList<>();
		for (String key : Arrays.asList(path.split("/"))) {
			if (!key.isEmpty()) {
				keys.add(key);
			}
		}
		return keys;
	}
}
