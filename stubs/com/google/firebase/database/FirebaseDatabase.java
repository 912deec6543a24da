// Stands in for Firebase Realtime Database's com.google.firebase.database.FirebaseDatabase, which no registry
// serves here: one in-memory tree per application (maps of keys in Firebase's key order, with String, Long,
// Double and Boolean leaves) and the listeners on its locations, told on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.PerApplication;

public class FirebaseDatabase {

	private static final PerApplication<FirebaseDatabase> INSTANCES = new PerApplication<>(FirebaseDatabase::new);

	private final Map<String, Object> root = ValueMapper.newNode();
	private final List<Registration> registrations = new ArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());

	private static final class Registration {
		final String path;
		final ValueEventListener listener;
		final boolean once;

		Registration(String path, ValueEventListener listener, boolean once) {
			this.path = path;
			this.listener = listener;
			this.once = once;
		}
	}

	/** One database per running application, as the default FirebaseApp has. */
	public static synchronized FirebaseDatabase getInstance() {
		return INSTANCES.get();
	}

	public DatabaseReference getReference() {
		return new DatabaseReference(this, "");
	}

	synchronized void listen(String path, ValueEventListener listener, boolean once) {
		Registration registration = new Registration(path, listener, once);
		registrations.add(registration);
		deliver(registration);
	}

	synchronized void unlisten(String path, ValueEventListener listener) {
		registrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
	}

	void set(String path, Object value) {
		synchronized (this) {
			String[] keys = path.isEmpty() ? new String[0] : path.split("/");
			List<Map<String, Object>> nodes = new ArrayList<>();
			Map<String, Object> node = root;
			for (int i = 0; i < keys.length - 1; i++) {
				nodes.add(node);
				Object next = node.get(keys[i]);
				if (!(next instanceof Map)) {
					next = ValueMapper.newNode();
					node.put(keys[i], next);
				}
				node = ValueMapper.asNode(next);
			}
			if (keys.length == 0) {
				root.clear();
				// This stub keeps a value at the root only if it is a map, so a leaf written there
				// empties the tree; Firebase can store a leaf at the root.
				if (value instanceof Map) {
					root.putAll(ValueMapper.asNode(value));
				}
			} else {
				if (value == null || value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
					node.remove(keys[keys.length - 1]);
				} else {
					node.put(keys[keys.length - 1], value);
				}
				// Firebase keeps no empty locations.
				for (int i = nodes.size() - 1; i >= 0 && node.isEmpty(); i--) {
					nodes.get(i).remove(keys[i]);
					node = nodes.get(i);
				}
			}
			// This stub tells every related listener even when the value at its location did not
			// change, where Firebase raises a value event only on an actual change.
			for (Registration registration : registrations) {
				if (!registration.once && related(registration.path, path)) {
					deliver(registration);
				}
			}
		}
	}

	private static boolean related(String a, String b) {
		return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
	}

	private void deliver(Registration registration) {
		main.post(() -> {
			DataSnapshot snapshot;
			synchronized (this) {
				if (!registrations.contains(registration)) {
					return;
				}
				if (registration.once) {
					registrations.remove(registration);
				}
				snapshot = snapshot(registration.path);
			}
			registration.listener.onDataChange(snapshot);
		});
	}

	private DataSnapshot snapshot(String path) {
		Object value = root;
		String key = null;
		if (!path.isEmpty()) {
			for (String k : path.split("/")) {
				value = value instanceof Map ? ((Map<?, ?>) value).get(k) : null;
				key = k;
			}
		}
		return new DataSnapshot(key, ValueMapper.copy(value));
	}
}
