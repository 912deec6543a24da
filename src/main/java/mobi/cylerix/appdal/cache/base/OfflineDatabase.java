/*
 * Abstract base holding one Realm handle; clear and deleteExpired are no-op hooks a subclass may
 * override.
 */
package mobi.cylerix.appdal.cache.base;

import io.realm.Realm;

public abstract class OfflineDatabase {

    protected static final int TIME_TO_EXPIRED_IN_DAYS = 7;

    private final Realm realm;

    public OfflineDatabase(Realm realm) {
        this.realm = realm;
    }

    public Realm getRealm() {
        return realm;
    }

    public void clear() {
    }

    public void deleteExpired() {
    }
}
