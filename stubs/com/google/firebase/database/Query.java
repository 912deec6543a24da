// Stands in for Firebase Realtime Database's com.google.firebase.database.Query: listeners on one location of
// the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

public class Query {

	final FirebaseDatabase database;
	final String path;

	Query(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}

	/** Told the value once, on the main thread, unless removed before. */
	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		database.listen(path, listener, true);
	}

	/** Told the value now and after each change at, above or below this location. */
	public ValueEventListener addValueEventListener(ValueEventListener listener) {
		database.listen(path, listener, false);
		return listener;
	}

	public void removeEventListener(ValueEventListener listener) {
		database.unlisten(path, listener);
	}
}
