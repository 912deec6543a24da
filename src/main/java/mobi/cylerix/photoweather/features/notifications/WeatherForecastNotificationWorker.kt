/*
 * Builds tomorrow's forecast notification text and hands it to BaseNotificationWorker through
 * three overrides: the schedule, the type key and the content. getNotificationContent reads the
 * cached weather for the "default" key from the application's repository and finds the forecast
 * day that falls on tomorrow's date. From that day it assembles a description: an opener tied to
 * the summary, an optional high temperature, and a closing line picked at random by icon. When the
 * weather or tomorrow's entry is missing, it returns a fixed fallback with false as the first
 * ContentData argument.
 */
package mobi.cylerix.photoweather.features.notifications

import android.content.Context
import androidx.work.WorkerParameters
import java.util.Calendar
import java.util.concurrent.TimeUnit
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.apache.commons.lang3.time.DateUtils

class WeatherForecastNotificationWorker(
    context: Context, workerParams: WorkerParameters
) : BaseNotificationWorker(context, workerParams) {

    override fun getNotificationScheduleParams(): NotificationScheduleParams {
        return SCHEDULE_PARAMS
    }

    override fun getNotificationType(): String {
        return TYPE
    }

    /**
     * There are three outcomes: no forecast list at all, a list without tomorrow, or a match. Only
     * the match passes true as the first ContentData argument and a description built at run time.
     */
    override fun getNotificationContent(): ContentData {
        // The application context must be MyApplication, or the cast throws. A null value,
        // forecast or data list skips the whole let block and reaches the final "No weather data
        // available" result.
        val weatherData =
            (context.applicationContext as MyApplication).weatherRepository.getWeather("default").value

        weatherData?.forecast?.data?.let {
            // Adding one day keeps the current time of day, but only the date matters, because
            // isSameDay compares era, year and day of year. Called on a Monday at 23:50, cal
            // becomes Tuesday 23:50 and matches any entry whose localTime falls on Tuesday in the
            // default time zone.
            val cal = Calendar.getInstance()
            cal.add(Calendar.DAY_OF_YEAR, 1)

            var tomorrowForecast: WeatherData.Daily.Day? = null
            val dayCalendar = Calendar.getInstance()

            for (day in it) {
                // A null localTime becomes the epoch, which cannot fall on tomorrow, so such days
                // are skipped. One Calendar is reused for every entry instead of creating one per
                // day.
                dayCalendar.timeInMillis = day.localTime ?: 0L

                if (DateUtils.isSameDay(cal, dayCalendar)) {
                    tomorrowForecast = day
                    // The first matching entry wins, and any later entry for the same date is
                    // ignored.
                    break
                }
            }

            if (tomorrowForecast != null) {
                val description = StringBuilder()
                // An "unknown" summary gets a fixed opener, and the summary text itself is not
                // appended.
                if (tomorrowForecast!!.summary == "unknown") {
                    description.append("It seems tomorrow is a big unknown! \uD83E\uDD14 ")
                } else {
                    description.append(
                        listOf(
                            "Hey! About tomorrow: ",
                            "Wanna know about tomorrow? ",
                            "We have some intel about tomorrow. "
                        ).random()
                    )
                    description.append(tomorrowForecast!!.summary)
                }
                // This runs in both branches and inserts the value's string form with no unit.
                // Nothing is added when temperatureHigh is null.
                tomorrowForecast!!.temperatureHigh?.let { description.append("Possibly up to ${it} degrees. ") }
                var additionalSentence = ""
                val sentences = mutableListOf<String>()
                // Each icon maps to a pool of candidate closers: three for each named pair or
                // single icon, and two for UNKNOWN. One candidate is drawn at random and appended
                // below.
                when (tomorrowForecast!!.icon) {
                    WeatherData.Icon.CLEAR, WeatherData.Icon.SUNNY -> {
                        sentences.add("\uD83C\uDF1E What a beautiful time! \uD83C\uDF1E")
                        sentences.add("Clean skies above! \uD83C\uDF1E")
                        sentences.add("\uD83C\uDF1E Positive vibes incoming \uD83D\uDE0E")
                    }
                    WeatherData.Icon.CLOUDY, WeatherData.Icon.PARTLY_CLOUDY -> {
                        sentences.add("Don't let the weather cloud your thoughts! \u2601\uFE0F\uD83D\uDE09")
                        sentences.add("A lot of shade from the sky! \uD83D\uDE42")
                        sentences.add("\uD83C\uDF25 Seems cloudy, maybe even dreamy \uD83D\uDE0F")
                    }
                    WeatherData.Icon.FOG -> {
                        sentences.add("Mysterious aura in the mist \uD83D\uDC40\uD83C\uDF2B")
                        sentences.add("\uD83C\uDF2B Even if You get lost in the mist, a ray of hope is always there! \uD83C\uDF2B")
                        sentences.add("Might be a bit harder to see through the mist \uD83C\uDF2B")
                    }
                    WeatherData.Icon.RAIN -> {
                        sentences.add("Be careful, might be a good idea to take an umbrella \u2602")
                        sentences.add("\u2614\uFE0F This could be a beautiful day even if You get soaky! \uD83D\uDCA6")
                        sentences.add("Let's hope it's not gonna be a purple rain \uD83D\uDE1C\u2614\uFE0F")
                    }
                    WeatherData.Icon.SLEET -> {
                        sentences.add("Be careful on the streets! \uD83C\uDF28\uD83C\uDF27")
                        sentences.add("\uD83C\uDF27 Better prepare, might be unpleasant \uD83C\uDF28")
                        sentences.add("Might be a bit harsh \uD83E\uDDE3\uD83C\uDF02")
                    }
                    WeatherData.Icon.SNOW -> {
                        sentences.add("Maybe a time for a snowball fight? \u2603\uFE0F")
                        sentences.add("\u2744\uFE0FDo You want to build a snowman? \u26C4\uFE0F")
                        sentences.add("\uD83C\uDF28 Winter is coming! \uD83C\uDF28")
                    }
                    WeatherData.Icon.UNKNOWN -> {
                        sentences.add(
                            "Wow, don't even know what to expect! \uD83D\uDE35 Comets? \u2604\uFE0FTornadoes? \uD83C\uDF2A Laser raptors? \uD83E\uDD96"
                        )
                        sentences.add("Seems like a great mystery, look forward to finding out! \uD83D\uDD0E\uD83D\uDC40")
                    }
                    WeatherData.Icon.WIND -> {
                        sentences.add("Don't get swayed away! \uD83D\uDE09\uD83C\uDF2C")
                        sentences.add("The answer my friend, is blowing in the wind \uD83D\uDCA8\uD83C\uDFB5")
                        sentences.add("Hope You won't have to... bend the knee... before the force of wind \uD83D\uDE09\uD83C\uDF2C")
                    }
                    else -> {}
                }
                additionalSentence = sentences.random()
                description.append(additionalSentence)

                return ContentData(
                    true,
                    "Weathershot",
                    description.toString(),
                    ""
                )
            }

            return ContentData(
                false,
                "Weather Forecast",
                "No data for tomorrow",
                ""
            )
        }
        return ContentData(
            false,
            "Weather Forecast",
            "No weather data available",
            ""
        )
    }

    companion object {
        /**
         * getNotificationType returns this key, so it identifies this worker's notifications.
         */
        const val TYPE = "WeatherShotNotificationForecast"
        /**
         * Passes an interval of 1 in TimeUnit.DAYS and the strings "17:00" and "20:00".
         * getNotificationScheduleParams returns this same shared instance on every call.
         */
        val SCHEDULE_PARAMS = NotificationScheduleParams(
            1,
            TimeUnit.DAYS,
            "17:00",
            "20:00"
        )
    }
}
