/*
 * WeatherShotApplication returns the one it builds in its onCreate.
 */
package mobi.cylerix.photoweather.analytics;

/**
 * Implemented by the Application and by the main activity.
 */
public interface AnalyticsCenterProvider {
    AnalyticsCenter getAnalyticsCenter();
}
