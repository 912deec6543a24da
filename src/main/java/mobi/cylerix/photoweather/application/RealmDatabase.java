/*
 * Holds the Realm it was given and passes it to subclasses through getRealm; the class itself
 * never opens or closes it.
 */
package mobi.cylerix.photoweather.application;

import io.realm.Realm;

/**
 * Base of the repositories that read and write one Realm.
 */
public class RealmDatabase {

    private final Realm realm;

    public RealmDatabase(Realm realm) {
        this.realm = realm;
    }

    protected Realm getRealm() {
        return realm;
    }
}
