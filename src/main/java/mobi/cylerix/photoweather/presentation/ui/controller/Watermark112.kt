/*
 * Sets a watermark label to a temperature followed by a time and date. update builds a
 * WeatherDataFormatter once from the application settings, picks the temperature and formats it.
 * It then appends getDate, which chooses the locale and decides whether a user-set session date
 * replaces the current time.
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
import mobi.cylerix.photoweather.viewpager.UserData
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils

class Watermark112 : LayoutController() {

    private var dataFormatter: WeatherDataFormatter? = null

    //region WeatherController
    override fun update(context: Context, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)
        val controllerTextView = getView().findViewById<ControllerTextView>(R.id.controller_text_view)

        if (controllerTextView != null) {
            // Create data formatter if needed
            if (dataFormatter == null) {
                // Without a WeatherShotApplication no formatter can be built, so the label is left
                // unchanged. The check runs again on every call while the formatter is still null.
                if (context.applicationContext !is WeatherShotApplication) {
                    return
                }
                val settings = (context.applicationContext as WeatherShotApplication).settings
                dataFormatter = WeatherDataFormatter(context, settings)
            }

            // Read value from UserData, which has priority
            val temperature = (customData?.getSerializable(UserData.KEY_TEMPERATURE) as Int?
                    ?: weatherData?.currently?.temperature) ?: 0

            // Build string
            val temperatureString = dataFormatter?.getDisplayTemperature(temperature, DegreeStyle.LONG)
            // The temperature is KEY_TEMPERATURE from customData when present, else the current
            // weather temperature, else 0. The raw number is also kept in baseTemperature.
            controllerTextView.baseTemperature = temperature
            controllerTextView.text = "$temperatureString ${getDate(context)}"
        }
    }
    //endregion

    private fun getDate(context: Context): String {
        val locale =
                if (context.applicationContext is WeatherShotApplication) {
                    val settings = (context.applicationContext as WeatherShotApplication).settings
                    if (settings.isEnglishNamesOnly) Locale.ENGLISH else Locale.getDefault()
                } else {
                    Locale.getDefault()
                }

        // Starts from the current time. The session date replaces it only when the user set it and
        // it lies at least an hour back.
        var date = Date()
        if (context.applicationContext is WeatherShotApplication) {
            val session = (context.applicationContext as WeatherShotApplication).session

            // use session date/time if user has changed it
            if (session.isDateFromUser && !isTakenInLastHour(session.date)) date = session.date
        }

        // Hours have no leading zero, minutes have two digits, and day and month are unpadded. So
        // five past nine on the 3rd of month 4 renders as 9:05 3/4/ followed by the two-digit
        // year.
        val fmt = SimpleDateFormat("H:mm d/M/yy", locale)

        return StringUtils.capitalize(fmt.format(date))
    }

    private fun isTakenInLastHour(dateTakenPicture: Date): Boolean {
        // an hour before now
        val date = DateUtils.addHours(Date(), -1)
        // True only when the date is strictly after one hour ago. With now at 12:00, 11:30 counts
        // and 10:59 does not.
        return dateTakenPicture.after(date)
    }
}
