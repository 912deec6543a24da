/*
 * Registers analytics backends under names and looks them up again. getAnalytics has a nullable
 * result, so callers must handle a missing name.
 */
package mobi.cylerix.photoweather.analytics

import android.os.Bundle

/**
 * Named analytics backends ("firebase", "fabric", "appsflyer"), each taking the same events.
 */
interface AnalyticsCenter {
    fun getAnalytics(name: String): Analytics?

    fun add(name: String, analytics: Analytics)

    interface Analytics {
        fun logEvent(name: String, params: Bundle?)

        fun logException(t: Throwable)
    }
}
