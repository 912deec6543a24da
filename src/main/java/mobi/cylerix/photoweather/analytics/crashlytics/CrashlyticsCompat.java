/*
 * A contract for sending named events with parameters, and caught exceptions, to a crash reporter.
 */
package mobi.cylerix.photoweather.analytics.crashlytics;

import android.os.Bundle;

public interface CrashlyticsCompat {

    void logEvent(String name, Bundle params);

    void logException(Throwable throwable);

}
