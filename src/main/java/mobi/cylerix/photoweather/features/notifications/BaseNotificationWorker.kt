/*
 * Posts one local notification from a background WorkManager job; subclasses supply the channel
 * type, schedule window and content by overriding three open methods. doWork gets the content,
 * then asks for a retry when the current time is outside the daily window or the app reports a
 * running activity. Otherwise it builds the notification with click and dismiss intents and posts
 * it. A throwable while posting is written to a log file and ends the work as a failure.
 */
package mobi.cylerix.photoweather.features.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar
import java.util.concurrent.TimeUnit
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photoweather.helpers.LogHelper
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity

open class BaseNotificationWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    companion object {
        /**
         * Used as the channel id and as the notify tag, so each subclass that returns its own type
         * gets its own channel and its own notification slot.
         */
        const val TYPE = "WeatherShotBaseNotification"
        val SCHEDULE_PARAMS = NotificationScheduleParams(1, TimeUnit.DAYS, "00:00", "23:59")
    }

    open fun getNotificationType(): String {
        return TYPE
    }

    open fun getNotificationScheduleParams(): NotificationScheduleParams {
        return SCHEDULE_PARAMS
    }

    open fun getNotificationContent(): ContentData {
        return ContentData(true,
                "WeatherShot",
                "This is a template for notification!",
                "")
    }

    override fun doWork(): Result {
        // Content is built before the time check, so it is computed even on runs that end in
        // retry.
        val contentData: ContentData = getNotificationContent()

        val current = Calendar.getInstance()

        // Retry rather than failure lets WorkManager run the job again later, until the time fits
        // and no activity is running.
        if (!isValidTimeOfDay(current) || isAppActive()) {
            return Result.retry()
        }

        try {
            dispatchNotification(contentData)
        } catch (t: Throwable) {
            val sw = StringWriter()
            PrintWriter(sw).use { t.printStackTrace(it) }
            LogHelper.logToFile("notificationsLog.txt", sw.toString())
            return Result.failure()
        }

        return Result.success()
    }

    // Times are given as "HH:mm"; the given moment must lie strictly between today's min and max.
    private fun isValidTimeOfDay(calendar: Calendar): Boolean {
        val params = getNotificationScheduleParams()
        // A value like "08:30" gives [8, 30]. A non-numeric part, or a value with no colon, throws
        // here, and because this runs before the try in doWork, the exception leaves doWork.
        val minHourMinute = params.dailyMinTime.split(":", limit = 2).map { it.toInt() }
        val maxHourMinute = params.dailyMaxTime.split(":", limit = 2).map { it.toInt() }

        // Only the hour and minute are replaced, so the seconds and milliseconds stay those of
        // this moment. During the first minute of the window, the checked time can therefore fall
        // before minCalendar.
        val minCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, minHourMinute[0])
            set(Calendar.MINUTE, minHourMinute[1])
        }

        val maxCalendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, maxHourMinute[0])
            set(Calendar.MINUTE, maxHourMinute[1])
        }

        return calendar.after(minCalendar) && calendar.before(maxCalendar)
    }

    private fun dispatchNotification(contentData: ContentData) {
        // When dispatch is false nothing is posted, yet doWork still reports success.
        if (!contentData.dispatch)
            return

        // One timestamp goes on both the click and dismiss intents, so events for the same
        // notification carry the same value.
        val timestamp = System.currentTimeMillis()

        val notificationIntent = Intent(applicationContext, MainActivity::class.java)
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        notificationIntent.putExtra("push_response", true)
        notificationIntent.putExtra("content_name", contentData.title)
        notificationIntent.putExtra("content_description", contentData.description)
        notificationIntent.putExtra("type", "click")
        notificationIntent.putExtra("timestamp", timestamp)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent per target, so a new
        // notification overwrites the extras of the previous one.
        val intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val cancelIntent = Intent(applicationContext, NotificationCancelBroadcastReceiver::class.java)
        cancelIntent.action = NotificationCancelBroadcastReceiver.BC_NOTIFICATION_CANCELLED
        cancelIntent.putExtra("content_name", contentData.title)
        cancelIntent.putExtra("content_description", contentData.description)
        cancelIntent.putExtra("type", "dismiss")
        cancelIntent.putExtra("timestamp", timestamp)

        val deleteIntent = PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val icon = if (contentData.iconIdAsString.isNotEmpty()) {
            // getIdentifier yields 0 when no drawable has that name.
            context.resources.getIdentifier(contentData.iconIdAsString, "drawable", context.packageName)
        } else {
            R.mipmap.ic_launcher
        }

        val mBuilder = NotificationCompat.Builder(context, getNotificationType())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentTitle(contentData.title)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentData.description))
                .setContentText(contentData.description)
                .setSmallIcon(icon)
                .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setTicker(contentData.description)
                .setWhen(System.currentTimeMillis())
                .setOngoing(false)
                .setContentIntent(intent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when absent, so its name and low importance come from the
        // first post of each type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getNotificationType()
            if (manager.getNotificationChannel(channelId) == null) {
                val channel = NotificationChannel(channelId, "WeatherShot notification channel", NotificationManager.IMPORTANCE_LOW)
                manager.createNotificationChannel(channel)
            }
            mBuilder.setChannelId(channelId)
        }

        // The tag is the type and the id is 0, so a new post of the same type replaces the one
        // still shown.
        manager.notify(getNotificationType(), 0, mBuilder.build())
    }

    private fun isAppActive(): Boolean {
        // The cast throws if the application is not MyApplication.
        return (context.applicationContext as MyApplication).isActivityRunning
    }

    data class ContentData(
            val dispatch: Boolean,
            val title: String?,
            val description: String,
            val iconIdAsString: String)
}
