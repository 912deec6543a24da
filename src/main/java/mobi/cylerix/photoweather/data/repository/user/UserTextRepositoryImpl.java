/*
 * Persists user-entered strings as UserText objects in Realm as a short recent history. get
 * returns them newest first by dateAdded, in a LinkedHashSet that keeps the order and collapses
 * duplicates. add skips strings already present. Before inserting, add removes at most one row,
 * the one at position CAPACITY in newest-first order, when the count is above CAPACITY. The delete
 * and the insert run as two separate transactions. add does not set dateAdded itself.
 */
package mobi.cylerix.photoweather.data.repository.user;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.LinkedHashSet;
import java.util.Set;

import mobi.cylerix.photoweather.application.RealmDatabase;
import mobi.cylerix.photoweather.domain.realm.UserText;

public class UserTextRepositoryImpl extends RealmDatabase implements UserTextRepository {

    /**
     * Deletion needs at least 5 rows. For example, 5 rows become 4 and then 5 after the insert,
     * while 3 rows simply become 4.
     */
    private static final int CAPACITY = 4;

    public UserTextRepositoryImpl(Realm realm) {
        super(realm);
    }

    @Override
    public Set<String> get() {
        RealmResults<UserText> realmResults = getRealm().where(UserText.class)
                .findAll()
                .sort("dateAdded", Sort.DESCENDING);
        Set<String> set = new LinkedHashSet<>();
        for (UserText place : realmResults) {
            set.add(place.getName());
        }
        return set;
    }

    @Override
    public void add(String str) {
        // Exact, case-sensitive match. A row with a null name throws NullPointerException during
        // the check.
        if (!containsByName(str)) {
            long count = getRealm().where(UserText.class).count();
            if (count > CAPACITY) {
                getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Sorting newest first and taking index 4 selects the fifth most recent
                        // entry for deletion.
                        UserText userText = getRealm().where(UserText.class)
                                .sort("dateAdded", Sort.DESCENDING)
                                .findAll()
                                .get(CAPACITY);
                        userText.deleteFromRealm();
                    }
                });
            }

            getRealm().executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    UserText userText = realm.createObject(UserText.class);
                    userText.setName(str);
                }
            });
        }
    }

    /**
     * Walks all rows and returns on the first name equal to the argument.
     */
    private boolean containsByName(String name) {
        RealmResults<UserText> realmResults = getRealm().where(UserText.class).findAll();
        for (UserText place : realmResults) {
            if (place.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

}
