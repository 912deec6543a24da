/*
 * Sends analytics events straight to Firebase Analytics. Exceptions passed to logException are not
 * reported anywhere.
 */
package mobi.cylerix.photoweather.analytics.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsImpl implements FirebaseCompat.Analytics {

    private final FirebaseAnalytics analytics;

    public FirebaseAnalyticsImpl(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
        // Collection is switched on explicitly each time an instance is created.
        analytics.setAnalyticsCollectionEnabled(true);
    }

    @Override
    public void logEvent(String name, Bundle params) {
        analytics.logEvent(name, params);
    }

    @Override
    public void logException(Throwable throwable) {
        // unsupported, do nothing
    }

}
