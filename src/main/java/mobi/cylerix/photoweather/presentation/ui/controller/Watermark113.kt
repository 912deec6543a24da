/*
 * Fills a two-line weather watermark. The upper line shows the feels-like temperature, a wind
 * range from mean speed to gusts with its unit, humidity and UV index. The lower line shows the
 * high and low temperatures and a date. Both lines read WeatherData.currently through a
 * WeatherDataFormatter built on the first call from the application settings, and each missing
 * value shows as a dash. getDate picks the locale and decides whether a user-set session date
 * replaces today, but prints no time.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.content.Context
import android.os.Bundle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.ControllerTextView
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils

class Watermark113 : LayoutController() {

    private var dataFormatter: WeatherDataFormatter? = null

    //region WeatherController

    override fun update(context: Context, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)

        // Create data formatter if needed
        if (dataFormatter == null) {
            // Without a WeatherShotApplication no formatter exists, so neither line is touched.
            if (context.applicationContext !is WeatherShotApplication) {
                return
            }
            val settings = (context.applicationContext as WeatherShotApplication).settings
            dataFormatter = WeatherDataFormatter(context, settings)
        }

        // First line
        val firstLineTextView = getView().findViewById<ControllerTextView>(R.id.upper_info)

        if (firstLineTextView != null) {
            // Each value is formatted only when present. A missing value becomes "-", or "-%" for
            // humidity.
            val feelsLikeTemperatureStr = weatherData?.currently?.apparentTemperature?.let { dataFormatter?.getDisplayTemperature(it, DegreeStyle.LONG) } ?: "-"
            val meanSpeed: String = weatherData?.currently?.windSpeed?.let { dataFormatter?.getDisplayWindSpeed(it, false) } ?: "-"
            val highestSpeed: String = weatherData?.currently?.windGust?.let { dataFormatter?.getDisplayWindSpeed(it, false) } ?: "-"
            // dataFormatter is non-null here because of the early return above. The unit is looked
            // up even when both speeds are missing, so the range then reads "---" followed by the
            // unit.
            val unit: String = context.getString(dataFormatter?.settings!!.windSpeedUnit.id)
            val humidity: String = weatherData?.currently?.humidity?.let { dataFormatter?.getDisplayHumidity(it) } ?: "-%"
            val uvIndex: String = weatherData?.currently?.uvIndex?.let { dataFormatter?.getDisplayUV(it) } ?: "-"

            // Parts are separated by spaces; for example, with every weather value missing the
            // text is "≈- ---" plus the unit, then "-% -".
            firstLineTextView.text = "\u2248$feelsLikeTemperatureStr $meanSpeed-$highestSpeed$unit $humidity $uvIndex"
        }

        // Second line
        val secondLineTextView = getView().findViewById<ControllerTextView>(R.id.lower_info)

        if (secondLineTextView != null) {
            val maxTemperatureStr = weatherData?.currently?.temperatureHigh?.let { dataFormatter?.getDisplayTemperature(it, DegreeStyle.LONG) } ?: "-"
            val minTemperatureStr = weatherData?.currently?.temperatureLow?.let { dataFormatter?.getDisplayTemperature(it, DegreeStyle.LONG) } ?: "-"

            // ↑ marks the high and ↓ the low, followed by getDate's unpadded day/month/two-digit
            // year.
            secondLineTextView.text = "\u2191$maxTemperatureStr \u2193$minTemperatureStr ${getDate(context)}"
        }
    }

    private fun getDate(context: Context): String {
        val locale =
                if (context.applicationContext is WeatherShotApplication) {
                    val settings = (context.applicationContext as WeatherShotApplication).settings
                    if (settings.isEnglishNamesOnly) Locale.ENGLISH else Locale.getDefault()
                } else {
                    Locale.getDefault()
                }

        // The current date is replaced by the user-set session date only when that date lies at
        // least an hour back.
        var date = Date()
        if (context.applicationContext is WeatherShotApplication) {
            val session = (context.applicationContext as WeatherShotApplication).session

            // use session date/time if user has changed it
            if (session.isDateFromUser && !isTakenInLastHour(session.date)) date = session.date
        }

        val fmt = SimpleDateFormat("d/M/yy", locale)

        return StringUtils.capitalize(fmt.format(date))
    }

    private fun isTakenInLastHour(dateTakenPicture: Date): Boolean {
        // an hour before now
        val date = DateUtils.addHours(Date(), -1)
        // The comparison is strict, so a date exactly one hour old counts as not recent and the
        // session date is shown.
        return dateTakenPicture.after(date)
    }
    //endregion
}
