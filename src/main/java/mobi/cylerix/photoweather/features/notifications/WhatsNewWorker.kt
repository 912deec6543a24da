/*
 * Delivers a what's-new post that arrives as work input. When MyApplication reports a running
 * activity, the post goes to the default EventBus as a WhatsNewFreshPostEvent. Otherwise the four
 * fields are saved to private preferences under keys prefixed with "next". The worker reports
 * success in both cases.
 */
package mobi.cylerix.photoweather.features.notifications

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photoweather.events.WhatsNewFreshPostEvent
import mobi.cylerix.photoweather.features.whatsnewdialog.WhatsNewDialog
import mobi.cylerix.photoweather.helpers.PrivateSettings
import org.greenrobot.eventbus.EventBus

class WhatsNewWorker(
    private val context: Context, workerParams: WorkerParameters
) : Worker(context, workerParams) {

    fun getContext(): Context {
        return context
    }

    override fun doWork(): Result {

        // Missing input keys become empty strings, so neither the event nor the stored values hold
        // null.
        val postKey = inputData.getString("postKey") ?: ""
        val imageUrl = inputData.getString("imageUrl") ?: ""
        val title = inputData.getString("title") ?: ""
        val message = inputData.getString("message") ?: ""

        if ((context.applicationContext as MyApplication).isActivityRunning) {
            //pass the post on as an event
            val data = WhatsNewDialog.Data(
                postKey,
                imageUrl,
                title,
                message
            )
            EventBus.getDefault().post(WhatsNewFreshPostEvent(data))
        } else {
            val sharedPreferences = PrivateSettings().getPreferences(context)
            // Kotlin's apply scope function returns the editor. The trailing apply() on that
            // editor then writes all four keys as one batch in the background.
            sharedPreferences.edit().apply {
                putString("nextPostKey", postKey)
                putString("nextImageUrl", imageUrl)
                putString("nextTitle", title)
                putString("nextMessage", message)
            }.apply()
        }

        return Result.success()
    }

    companion object {
        const val TYPE = "WhatsNewNotification"
        /**
         * 15 * 60 * 1000 is 900000, which is fifteen minutes in milliseconds, stored as an Int.
         */
        const val TIME_MARGIN = 15 * 60 * 1000
    }
}
