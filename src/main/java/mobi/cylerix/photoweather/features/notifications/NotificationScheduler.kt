/*
 * Turns a notification type string into WorkManager jobs. schedule queues the tagged five-job
 * scenario sequence, queues the unique periodic forecast job, or just clears the base type's work.
 * scheduleOneTimeWork queues a single delayed worker with input data. cancel removes work by
 * unique name or by tag. Each method fetches WorkManager from the held context and keeps no other
 * state, so cancel must get the same tag or unique name that was used to schedule.
 */
package mobi.cylerix.photoweather.features.notifications

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.random.Random

class NotificationScheduler(
    val context: Context
) {
    /**
     * Type strings other than the three handled cases leave existing work untouched.
     */
    fun schedule(
        notificationTypeTag: String
    ) {
        val workManager = WorkManager.getInstance(
            context
        )

        when (notificationTypeTag) {
            // Clearing the tag first makes a repeat call replace the earlier sequence rather than
            // add five more jobs.
            ScenarioNotificationWorker.TYPE -> {
                // WARNING multiple one time works for the same notification
                workManager.cancelAllWorkByTag(
                    notificationTypeTag
                )

                // The first time is two to four hours from now, since the upper bound 5 of nextInt
                // is exclusive.
                val when0 = Calendar.getInstance()
                Random.nextInt(2, 5).run {
                    when0.add(
                        Calendar.HOUR_OF_DAY,
                        this
                    )
                }

                // Only hours 21 to 23 trigger the move. For example, 18:15 plus 3 hours is 21:15,
                // which becomes tomorrow at a random hour from 9 to 19 and minute from 0 to 59,
                // such as 10:42.
                if (when0.get(Calendar.HOUR_OF_DAY) > 20) {
                    when0.set(
                        Calendar.HOUR_OF_DAY,
                        Random.nextInt(9, 20)
                    )
                    when0.set(
                        Calendar.MINUTE,
                        Random.nextInt(0, 60)
                    )
                    when0.add(
                        Calendar.DAY_OF_YEAR,
                        1
                    )
                }

                // The millisecond value is read now because the same Calendar is changed again
                // below.
                val then = when0.time.time

                // when2 through when5 all name this one Calendar, so each offset adds to the last.
                // Jobs two to five fall 1, 3, 7 and 29 or 30 days after the first, each at a fresh
                // random hour and minute.
                val when2 = when0 // 1d
                when2.add(
                    Calendar.DAY_OF_YEAR,
                    1
                )
                when2.set(
                    Calendar.HOUR_OF_DAY,
                    Random.nextInt(9, 20)
                )
                when2.set(
                    Calendar.MINUTE,
                    Random.nextInt(0, 60)
                )
                val then2 = when2.time.time

                val when3 = when2 // 2d
                when3.add(
                    Calendar.DAY_OF_YEAR,
                    2
                )
                when3.set(
                    Calendar.HOUR_OF_DAY,
                    Random.nextInt(9, 20)
                )
                when3.set(
                    Calendar.MINUTE,
                    Random.nextInt(0, 60)
                )
                val then3 = when3.time.time

                val when4 = when3 // 4d
                when4.add(
                    Calendar.DAY_OF_YEAR,
                    4
                )
                when4.set(
                    Calendar.HOUR_OF_DAY,
                    Random.nextInt(9, 20)
                )
                when4.set(
                    Calendar.MINUTE,
                    Random.nextInt(0, 60)
                )
                val then4 = when4.time.time

                val when5 = when4 // rand
                when5.add(
                    Calendar.DAY_OF_YEAR,
                    Random.nextInt(22, 24)
                )
                when5.set(
                    Calendar.HOUR_OF_DAY,
                    Random.nextInt(9, 20)
                )
                when5.set(
                    Calendar.MINUTE,
                    Random.nextInt(0, 60)
                )
                val then5 = when5.time.time

                // All five requests share this builder, so each carries the tag and a linear
                // 2-hour backoff; only the initial delay is replaced before each build.
                val oneTimeWorkRequestBuilder = OneTimeWorkRequest.Builder(
                    ScenarioNotificationWorker::class.java
                ).setBackoffCriteria(
                    BackoffPolicy.LINEAR, 2, TimeUnit.HOURS
                ).addTag(
                    notificationTypeTag
                )

                workManager.enqueue(
                    oneTimeWorkRequestBuilder.setInitialDelay(
                        then - System.currentTimeMillis(), TimeUnit.MILLISECONDS
                    ).build()
                )
                workManager.enqueue(
                    oneTimeWorkRequestBuilder.setInitialDelay(
                        then2 - System.currentTimeMillis(), TimeUnit.MILLISECONDS
                    ).build()
                )
                workManager.enqueue(
                    oneTimeWorkRequestBuilder.setInitialDelay(
                        then3 - System.currentTimeMillis(), TimeUnit.MILLISECONDS
                    ).build()
                )
                workManager.enqueue(
                    oneTimeWorkRequestBuilder.setInitialDelay(
                        then4 - System.currentTimeMillis(), TimeUnit.MILLISECONDS
                    ).build()
                )
                workManager.enqueue(
                    oneTimeWorkRequestBuilder.setInitialDelay(
                        then5 - System.currentTimeMillis(), TimeUnit.MILLISECONDS
                    ).build()
                )
            }

            "WeatherShotBaseNotification" -> {
                // This type queues nothing and only clears its tagged work.
                workManager.cancelAllWorkByTag(
                    notificationTypeTag
                )
            }

            "WeatherShotNotificationForecast" -> {
                val periodicWorkRequest = PeriodicWorkRequest.Builder(
                    WeatherForecastNotificationWorker::class.java,
                    WeatherForecastNotificationWorker.SCHEDULE_PARAMS.timeValue,
                    WeatherForecastNotificationWorker.SCHEDULE_PARAMS.timeUnit
                ).setBackoffCriteria(
                    BackoffPolicy.LINEAR, 2, TimeUnit.HOURS
                ).addTag(
                    notificationTypeTag
                ).build()

                // With KEEP, an existing job under this unique name stays and the new request is
                // dropped, so repeat calls do not reset its timing.
                workManager.enqueueUniquePeriodicWork(
                    notificationTypeTag,
                    ExistingPeriodicWorkPolicy.KEEP,
                    periodicWorkRequest
                )
            }
        }
    }

    fun scheduleOneTimeWork(
        type: String,
        tag: String,
        workTime: Long,
        arguments: Data
    ) {
        val workManager = WorkManager.getInstance(
            context
        )

        when (type) {
            "WhatsNewNotification" -> {
                val delta = workTime - System.currentTimeMillis()
                // A workTime at or before now queues nothing and leaves earlier tagged work in
                // place.
                if (delta > 0) {
                    workManager.cancelAllWorkByTag(tag)
                    workManager.enqueue(
                        OneTimeWorkRequest.Builder(
                            WhatsNewWorker::class.java
                        ).setInitialDelay(
                            delta, TimeUnit.MILLISECONDS
                        ).setInputData(
                            arguments
                        ).addTag(
                            tag
                        ).build()
                    )
                }
            }
        }
    }

    fun cancel(
        notificationTypeTag: String
    ){
        val workManager = WorkManager.getInstance(
            context
        )

        when (notificationTypeTag) {
            "WeatherShotNotificationForecast" -> {
                // The forecast job was queued as unique work named by this tag; every other type,
                // including the scenario sequence, is cancelled by tag.
                workManager.cancelUniqueWork(
                    notificationTypeTag
                )
            }
            else -> {
                workManager.cancelAllWorkByTag(
                    notificationTypeTag
                )
            }
        }
    }
}
