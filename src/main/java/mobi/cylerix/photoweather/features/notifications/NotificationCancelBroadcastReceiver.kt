/*
 * Records the dismissal of a notification, since BaseNotificationWorker's delete intent targets
 * this receiver. It copies the intent's extras into a Bundle and logs it as a push_response event
 * to the fabric and firebase analytics the application's AnalyticsCenter returns, skipping any
 * that is null.
 */
package mobi.cylerix.photoweather.features.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider

class NotificationCancelBroadcastReceiver() : BroadcastReceiver() {

    companion object {
        const val BC_NOTIFICATION_CANCELLED = "mobi.cylerix.photoweather.NOTIFICATION_CANCEL"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        val ctx = context
        val it = intent

        if (ctx == null || it == null) {
            return
        }

        // Without an AnalyticsCenterProvider application there is nowhere to log, so the broadcast
        // is ignored.
        if (ctx.applicationContext !is AnalyticsCenterProvider)
            return

        val analyticsCenterProvider = ctx.applicationContext as AnalyticsCenterProvider
        val analyticsCenter = analyticsCenterProvider.getAnalyticsCenter()

        // Text values are cut to at most 100 characters before being logged.
        val params = Bundle()
        params.putString("content_name", it.getStringExtra("content_name")?.let {
            if (it.length > 100) it.substring(0, 100) else it
        })
        params.putString("content_description", it.getStringExtra("content_description")?.let {
            if (it.length > 100) it.substring(0, 100) else it
        })
        params.putString("type", it.getStringExtra("type"))
        // A missing timestamp is logged as 0.
        params.putLong("timestamp", it.getLongExtra("timestamp", 0))

        val fabricAnalytics: AnalyticsCenter.Analytics? = analyticsCenter.getAnalytics("fabric")
        fabricAnalytics?.logEvent("push_response", params)

        val firebaseAnalytics: AnalyticsCenter.Analytics? = analyticsCenter.getAnalytics("firebase")
        firebaseAnalytics?.logEvent("push_response", params)
    }
}
