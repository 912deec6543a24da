/*
 * Distinguishes the Google Play Store from the Amazon Appstore.
 */
package mobi.cylerix.photoweather.billing

enum class AppsStore {
    PLAY_STORE,
    AMAZON_APPS_STORE;

}
