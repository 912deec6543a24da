/*
 * Stores analytics backends by name, but lookups accept only the three names in
 * AnalyticsConstants; any other name throws IllegalAccessException, and a known name that was
 * never added returns null.
 */
package mobi.cylerix.photoweather.analytics

class AnalyticsCenterImpl: AnalyticsCenter {
    private val map = LinkedHashMap<String, AnalyticsCenter.Analytics>()

    override fun getAnalytics(name: String): AnalyticsCenter.Analytics? = when (name) {
        AnalyticsConstants.APPSFLYER -> map[AnalyticsConstants.APPSFLYER]
        AnalyticsConstants.FIREBASE -> map[AnalyticsConstants.FIREBASE]
        AnalyticsConstants.FABRIC -> map[AnalyticsConstants.FABRIC]
        else -> throw IllegalAccessException("unknown analytics name $name")
    }

    /**
     * Adding the same name again replaces the earlier backend.
     */
    override fun add(name: String, analytics: AnalyticsCenter.Analytics) {
        map[name] = analytics
    }
}
