// Stands in for Realm Java's io.realm.RealmResults: the read-only list of the managed objects a query found, as
// they were when it ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Lacks Realm's where, sum, min, max and change listeners.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

	private final Realm realm;
	private final List<E> objects;

	RealmResults(Realm realm, List<E> objects) {
		this.realm = realm;
		this.objects = objects;
	}

	@Override
	public E get(int location) {
		return objects.get(location);
	}

	@Override
	public int size() {
		return objects.size();
	}

	public RealmResults<E> sort(String fieldName, Sort sortOrder) {
		return new RealmResults<>(realm, RealmQuery.sorted(objects, fieldName, sortOrder));
	}

	/** Removes the objects from the store, inside a write transaction; false when there were none. */
	public boolean deleteAllFromRealm() {
		realm.store.checkWrite();
		boolean any = !objects.isEmpty();
		for (E object : objects) {
			if (object.store == realm.store) {
				realm.store.remove(object);
			}
		}
		objects.clear();
		return any;
	}
}
