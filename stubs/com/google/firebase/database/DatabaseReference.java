// Stands in for Firebase Realtime Database's com.google.firebase.database.DatabaseReference: a location of the
// in-memory tree of FirebaseDatabase. setValue is how the tree gets its data (the console's part).
package com.google.firebase.database;

public class DatabaseReference extends Query {

	DatabaseReference(FirebaseDatabase database, String path) {
		super(database, path);
	}

	/** A path of one or more keys joined by '/'. */
	public DatabaseReference child(String pathString) {
		// Accepts any characters, where Firebase rejects paths that contain '.', '#', '$', '[' or
		// ']'.
		String child = pathString.replaceAll("^/+|/+$", "");
		return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
	}

	/** Writes a value, a Map, a List or an object through its getters; null removes the location. */
	public void setValue(Object value) {
		database.set(path, ValueMapper.toTree(value));
	}
}
