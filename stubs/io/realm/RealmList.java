// Stands in for Realm Java's io.realm.RealmList: a list property of a model class; Realm copies its objects in
// and out with the object that holds it.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

	public RealmList() {
	}
}
