/*
 * Builds the scenario notification's text and icon from stored weather and places. Both
 * repositories are restored from storage when they hold no value. The code then works out today's
 * and tomorrow's temperatures and picks a push message: the rain push when it is raining now,
 * otherwise one of six at random. The push's text pair and an icon name go into ContentData.
 */
package mobi.cylerix.photoweather.features.notifications

import android.content.Context
import androidx.work.WorkerParameters
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photoweather.features.notifications.pushes.BadWeather
import mobi.cylerix.photoweather.features.notifications.pushes.Basic
import mobi.cylerix.photoweather.features.notifications.pushes.Curiosity
import mobi.cylerix.photoweather.features.notifications.pushes.Journal
import mobi.cylerix.photoweather.features.notifications.pushes.NewInApp
import mobi.cylerix.photoweather.features.notifications.pushes.Occasional
import mobi.cylerix.photoweather.features.notifications.pushes.Push
import mobi.cylerix.photoweather.features.notifications.pushes.Remind
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.apache.commons.lang3.time.DateUtils

class ScenarioNotificationWorker(
    context: Context,
    workerParams: WorkerParameters
) : BaseNotificationWorker(
    context, workerParams
) {
    companion object {
        val SCHEDULE_PARAMS = NotificationScheduleParams(
            1, TimeUnit.DAYS, "09:00", "21:00"
        )

        /**
         * NotificationScheduler.schedule matches this string to queue the five-job sequence.
         */
        const val TYPE = "WeatherShotNotificationScenario"
    }

    override fun getNotificationScheduleParams() =
        SCHEDULE_PARAMS

    override fun getNotificationContent() =
        context.applicationContext.run {
            // Any application class other than MyApplication throws ClassCastException here.
            this as MyApplication
        }.let { application ->
            var weatherData = application.weatherRepository.getWeather().value
            if (weatherData == null) {
                // runBlocking holds the worker thread until restore finishes. The re-read value
                // can still be null, which the safe calls below tolerate.
                runBlocking {
                    application.weatherRepository.restore()
                }
                weatherData = application.weatherRepository.getWeather().value
            }
            var places = application.placesRepository.getPlaces().value
            if (places == null) {
                runBlocking {
                    application.placesRepository.restore()
                }
                places = application.placesRepository.getPlaces().value
            }

            val currentDateTime = Calendar.getInstance()

            val cal = Calendar.getInstance()
            // A missing record or local time gives 0, the epoch, which is never today, so the
            // forecast branch is taken.
            cal.timeInMillis = weatherData?.currently?.localTime ?: 0L
            // temp1 is the current temperature when the reading is dated today; otherwise it is
            // the high of the first forecast day dated today, or null.
            val temp1 =
                if (DateUtils.isSameDay(
                        cal, currentDateTime
                    )
                ) { // today
                    weatherData?.currently?.temperature
                } else {
                    weatherData?.forecast?.data?.firstOrNull {
                        cal.timeInMillis = it.localTime ?: 0L
                        DateUtils.isSameDay(
                            cal, currentDateTime
                        )
                    }?.temperatureHigh
                }

            // Advancing one day makes the search below find tomorrow, so temp2 is tomorrow's high
            // or null.
            currentDateTime.add(
                Calendar.DAY_OF_YEAR, 1
            )
            val temp2 =
                weatherData?.forecast?.data?.firstOrNull {
                    cal.timeInMillis = it.localTime ?: 0L
                    DateUtils.isSameDay(
                        cal, currentDateTime
                    )
                }?.temperatureHigh

            // There are six equally likely choices. BadWeather.ID is absent, so each push has a 1/6
            // chance.
            val list =
                listOf(Basic.ID, Curiosity.ID, Remind.ID, Occasional.ID, Journal.ID, NewInApp.ID)

            val pushApi: Push =
                when (weatherData?.currently?.icon) {
                    // Rain now always gives BadWeather and skips the draw; a null reading takes
                    // the random path.
                    WeatherData.Icon.RAIN ->
                        BadWeather()
                    else ->
                        list.random().let { index ->
                            when (index) {
                                Basic.ID ->
                                    Basic(
                                        temp1, temp2
                                    )

                                Remind.ID ->
                                    Remind(
                                        temp1, places?.firstOrNull {
                                            // The name is null when there is no place of type
                                            // "locality" or no place list.
                                            it.type == "locality"
                                        }?.name
                                    )

                                Curiosity.ID ->
                                    Curiosity()

                                Occasional.ID ->
                                    Occasional(
                                        temp1
                                    )

                                Journal.ID ->
                                    Journal()

                                NewInApp.ID ->
                                    NewInApp()

                                else ->
                                    Basic(
                                        temp1, temp2
                                    )
                            }
                        }
                }

            val text = pushApi.getText()
            // The icon is the cloudy one only for BadWeather.
            ContentData(
                true,
                text.first,
                text.second,
                when (pushApi) {
                    is BadWeather ->
                        "ic_wb_cloudy_24dp"
                    else ->
                        "ic_action_wb_sunny_light"
                }
            )
        }

    override fun getNotificationType() = TYPE
}
