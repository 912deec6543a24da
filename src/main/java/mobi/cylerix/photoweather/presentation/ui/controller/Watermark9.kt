/*
 * Builds a one-line watermark caption of the form place • locality • date for a controller text
 * view. update reads the place list from the activity-scoped DataViewModel and prefers a place
 * typed by the user over the detected thoroughfare. It then asks getDate for the formatted day,
 * and getDate relies on isTakenInLastHour to decide whether a user-chosen session date replaces
 * the current time. The context passed to update must be a FragmentActivity, because the cast to
 * it is unchecked.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.ui.customviews.components.labels.ControllerTextView
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photoweather.viewpager.UserData
import mobi.cylerix.photowheater.data.weather.models.WeatherData

import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.time.DateUtils

class Watermark9 : LayoutController() {

    override fun update(context: Context, customData: Bundle?, weatherData: WeatherData?) {
        super.update(context, customData, weatherData)

        // Both the inflated view and the text view must be present; otherwise the update stops
        // quietly after the base class has run.
        val view = view ?: return
        val controllerTextView = view.findViewById<ControllerTextView>(R.id.controller_text_view) ?: return

        // The view model is scoped to the activity, so the place list is the one kept by that
        // activity's DataViewModel; a null list is treated as empty.
        val dataViewModel = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
        var places = dataViewModel.getPlaces().value ?: emptyList<UiPlace>()

        // A place entered by the user wins over the detected street name
        var placeName: String? = customData?.getString(UserData.KEY_PLACE)
        val place = places.find { it.type == "thoroughfare" }
        var defaultText = place?.name

        // The literal road name is swapped for a localized prompt asking the user to enter a
        // place.
        if (defaultText == "Unnamed Road") {
            defaultText = context.getString(R.string.tap_to_enter_the_place)
        }
        // Fallback order: the bundle value, then the thoroughfare name, then "-".
        if (placeName == null) placeName = defaultText
        if (placeName == null) placeName = "-"

        val country = places.find { it.type == "locality" }?.name ?: "-"

        val date = getDate(context)

        controllerTextView.baseLocation = placeName
        controllerTextView.text = "$placeName • $country • $date"
    }

    /**
     * Formats the date as abbreviated month, day and year, then upper-cases the first letter with
     * StringUtils.capitalize for locales whose month abbreviations start in lower case.
     */
    private fun getDate(context: Context): String {
        val hasWeatherApp = context.applicationContext is WeatherShotApplication
        val locale = if (hasWeatherApp) {
            val appContext = context.applicationContext as WeatherShotApplication
            val settings = appContext.settings
            if (settings.isEnglishNamesOnly) {
                Locale.ENGLISH
            } else {
                Locale.getDefault()
            }
        } else {
            Locale.getDefault()
        }

        var date = Date()

        if (hasWeatherApp) {
            val appContext = context.applicationContext as WeatherShotApplication
            val session = appContext.session
            // A session date set by the user replaces the current time only when it is more than
            // an hour old; a more recent one is shown as today.
            if (session.isDateFromUser && !isTakenInLastHour(session.date)) {
                date = session.date
            }
        }

        val dateFormat = SimpleDateFormat("MMM d, yyyy", locale)

        return StringUtils.capitalize(dateFormat.format(date))
    }

    /**
     * Returns true for any date later than one hour before now, and that includes future dates.
     */
    private fun isTakenInLastHour(dateTakenPicture: Date): Boolean {
        val dateCameraStarted = Date()
        val dateCameraStartedMinusHour = DateUtils.addHours(dateCameraStarted, -1)
        return dateTakenPicture.after(dateCameraStartedMinusHour)
    }

}
