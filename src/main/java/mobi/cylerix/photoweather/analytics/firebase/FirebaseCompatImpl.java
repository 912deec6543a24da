/*
 * Creates the analytics, auth and storage facades once at construction, and every getter returns
 * those same instances. Only analytics needs the Context; auth and storage use the default
 * Firebase instances.
 */
package mobi.cylerix.photoweather.analytics.firebase;

import android.content.Context;

public class FirebaseCompatImpl implements FirebaseCompat {

    private final Analytics analytics;
    private final Auth auth;
    private final Storage storage;

    public FirebaseCompatImpl(Context context) {
        this.analytics = new FirebaseAnalyticsImpl(context);
        this.auth = new FirebaseAuthImpl();
        this.storage = new FirebaseStorageImpl();
    }

    @Override
    public Analytics getAnalytics() {
        return analytics;
    }

    @Override
    public Auth getAuth() {
        return auth;
    }

    @Override
    public Storage getStorage() {
        return storage;
    }

}
