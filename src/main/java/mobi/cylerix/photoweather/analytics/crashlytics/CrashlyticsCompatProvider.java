/*
 * Supplies a CrashlyticsCompat to whoever holds the provider. How the instance is made or shared
 * is up to the implementer.
 */
package mobi.cylerix.photoweather.analytics.crashlytics;

public interface CrashlyticsCompatProvider {

    CrashlyticsCompat getCrashlytics();

}
