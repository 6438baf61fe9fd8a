// Stand-in for the hosted realtime database client: a place in the in-memory tree of
// FirebaseDatabase. Writes are applied at once; listeners hear of them through the main looper,
// as the real client delivers its callbacks.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class DatabaseReference {

	private final FirebaseDatabase database;
	private final List<String> path;

	DatabaseReference(FirebaseDatabase database, List<String> path) {
		this.database = database;
		this.path = path;
	}

	public DatabaseReference child(String key) {
		List<String> childPath = new ArrayList<>(path);
		childPath.addAll(FirebaseDatabase.split(key));
		return new DatabaseReference(database, childPath);
	}

	/** Replaces the node with value; null deletes it. */
	public void setValue(Object value) {
		synchronized (database) {
			List<TreeMap<String, Object>> before = childrenOfListeners();
			database.put(path, value);
			tellListeners(before);
		}
	}

	public void removeValue() {
		setValue(null);
	}

	/** Sets each given child, leaving the node's other children as they are. */
	public void updateChildren(Map<String, Object> values) {
		synchronized (database) {
			List<TreeMap<String, Object>> before = childrenOfListeners();
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				database.put(child(entry.getKey()).path, entry.getValue());
			}
			tellListeners(before);
		}
	}

	/** Tells the listener of every child there now, then of each change to a direct child. */
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		synchronized (database) {
			Registration registration = new Registration(path, listener);
			database.registrations.add(registration);
			for (Map.Entry<String, Object> child : childrenOf(path).entrySet()) {
				deliver(registration, "added", new DataSnapshot(child.getKey(), child.getValue()));
			}
		}
		return listener;
	}

	public void removeEventListener(ChildEventListener listener) {
		synchronized (database) {
			for (Registration registration : new ArrayList<>(database.registrations)) {
				if (registration.listener == listener && registration.path.equals(path)) {
					registration.active = false;
					database.registrations.remove(registration);
				}
			}
		}
	}

	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), database.get(path));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onDataChange(snapshot);
			}
		});
	}

	private TreeMap<String, Object> childrenOf(List<String> at) {
		Object node = FirebaseDatabase.copy(database.get(at));
		return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
	}

	private List<TreeMap<String, Object>> childrenOfListeners() {
		List<TreeMap<String, Object>> children = new ArrayList<>();
		for (Registration registration : database.registrations) {
			children.add(childrenOf(registration.path));
		}
		return children;
	}

	/** Compares each listener's children with those before the write and reports the difference. */
	private void tellListeners(List<TreeMap<String, Object>> before) {
		List<Registration> registrations = new ArrayList<>(database.registrations);
		for (int i = 0; i < registrations.size(); i++) {
			TreeMap<String, Object> old = before.get(i);
			TreeMap<String, Object> now = childrenOf(registrations.get(i).path);
			TreeSet<String> keys = new TreeSet<>(old.keySet());
			keys.addAll(now.keySet());
			for (String key : keys) {
				if (!old.containsKey(key)) {
					deliver(registrations.get(i), "added", new DataSnapshot(key, now.get(key)));
				}
				else if (!now.containsKey(key)) {
					deliver(registrations.get(i), "removed", new DataSnapshot(key, old.get(key)));
				}
				else if (!old.get(key).equals(now.get(key))) {
					deliver(registrations.get(i), "changed", new DataSnapshot(key, now.get(key)));
				}
			}
		}
	}

	/** Posts one event to the main looper; a listener removed by then no longer hears it. */
	private static void deliver(final Registration registration, final String event, final DataSnapshot snapshot) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!registration.active) {
					return;
				}
				if (event.equals("added")) {
					registration.listener.onChildAdded(snapshot, null);
				}
				else if (event.equals("changed")) {
					registration.listener.onChildChanged(snapshot, null);
				}
				else {
					registration.listener.onChildRemoved(snapshot);
				}
			}
		});
	}

	static class Registration {
		final List<String> path;
		final ChildEventListener listener;
		volatile boolean active = true;

		Registration(List<String> path, ChildEventListener listener) {
			this.path = path;
			this.listener = listener;
		}
	}
}
