// Stands in for Realm Java's io.realm.RealmObject: the base of the model classes; an object in the in-memory
// store of Realm knows its store.
package io.realm;

/**
 * Lacks Realm's isValid, isManaged and change listeners.
 */
public abstract class RealmObject {

	transient Realm.Store store;

	/** Removes this object from its store, inside a write transaction. */
	public final void deleteFromRealm() {
		if (store == null) {
			throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
		}
		store.remove(this);
	}
}
