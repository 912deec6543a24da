/*
 * Persists place names as UserLocation objects in Realm as a short history, newest first. get
 * reads every row sorted by dateAdded descending into a LinkedHashSet, which keeps that order and
 * drops duplicate names. add ignores a name already stored. Otherwise it may delete one old row in
 * one transaction, then create the new row in a second transaction. The order relies on dateAdded,
 * which add itself never sets.
 */
package mobi.cylerix.photoweather.data.repository.user;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.LinkedHashSet;
import java.util.Set;

import mobi.cylerix.photoweather.application.RealmDatabase;
import mobi.cylerix.photoweather.domain.realm.UserLocation;

public class UserPlaceRepositoryImpl extends RealmDatabase implements UserPlaceRepository {

    /**
     * Trimming starts only when more than 4 rows exist. With 5 rows, add deletes the fifth newest,
     * leaving 4, then inserts, so the history settles at 5. With 7 rows, one add deletes one row
     * and inserts one, leaving 7.
     */
    private static final int CAPACITY = 4;

    public UserPlaceRepositoryImpl(Realm realm) {
        super(realm);
    }

    @Override
    public Set<String> get() {
        RealmResults<UserLocation> realmResults = getRealm().where(UserLocation.class)
                .findAll()
                .sort("dateAdded", Sort.DESCENDING);
        Set<String> set = new LinkedHashSet<>();
        for (UserLocation place : realmResults) {
            set.add(place.getName());
        }
        return set;
    }

    @Override
    public void add(String place) {
        // The match is exact and case-sensitive. A stored row with a null name makes
        // containsByName throw NullPointerException.
        if (!containsByName(place)) {
            long count = getRealm().where(UserLocation.class).count();
            if (count > CAPACITY) {
                getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Index CAPACITY in newest-first order is the fifth newest row, and only
                        // that one row is removed per add.
                        UserLocation userLocation = getRealm().where(UserLocation.class)
                                .sort("dateAdded", Sort.DESCENDING)
                                .findAll()
                                .get(CAPACITY);
                        userLocation.deleteFromRealm();
                    }
                });
            }

            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    UserLocation userLocation = realm.createObject(UserLocation.class);
                    userLocation.setName(place);
                }
            });
        }
    }

    /**
     * Scans every stored row linearly, so the cost grows with the number of rows.
     */
    private boolean containsByName(String name) {
        RealmResults<UserLocation> realmResults = getRealm().where(UserLocation.class).findAll();
        for (UserLocation place : realmResults) {
            if (place.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

}
