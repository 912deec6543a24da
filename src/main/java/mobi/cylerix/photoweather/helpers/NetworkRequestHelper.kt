/*
 * Starts weather downloads for a location through the activity's shared DataViewModel. Both entry
 * points cast the given Context to a FragmentActivity, so they must be called with an activity
 * context. requestLocalWeather may first ask for current weather, depending on the data source
 * chosen in settings. requestPastWeather always asks for weather at a given date. Both then finish
 * with the same plain request for the coordinates.
 */
package mobi.cylerix.photoweather.helpers

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import java.util.Date
import java.util.Locale
import mobi.cylerix.appdal.common.model.DarkSkyLanguages
import mobi.cylerix.appdal.common.model.LatLng
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.domain.model.WeatherDataSourceType
import mobi.cylerix.photoweather.viewmodels.DataViewModel

object NetworkRequestHelper {

    private val TAG = "NetworkRequest";

    fun requestLocalWeather(context: Context, location: LatLng) {
        // The cast throws ClassCastException for an application or service context.
        var activity = context as FragmentActivity;

        // ViewModelProviders scopes the model to the activity, so every caller in that activity
        // gets the same DataViewModel instance and the same results.
        val dataViewModel =
            ViewModelProviders.of(activity).get(DataViewModel::class.java);

        // Uses only the language code of the device locale, without the region.
        var language = Locale.getDefault().getLanguage();

        val requestType = (activity.applicationContext as WeatherShotApplication)
            .settings
            .weatherDataSourceType;

        // Only the DARK_SKY source gets a current-weather request. Every other source skips
        // straight to the plain request below.
        when (requestType) {
            WeatherDataSourceType.DARK_SKY -> {
                // A language code outside DarkSkyLanguages.SUPPORTED_LANGUAGES is replaced with
                // "en". For example, a locale language not in that list is sent as "en".
                if (!DarkSkyLanguages.SUPPORTED_LANGUAGES.contains(language)) {
                    language = "en";
                }

                dataViewModel.requestForCurrentWeather(
                    "default",
                    location.lat,
                    location.lng,
                    language
                );
            }
            else -> {}
        }

        // Runs for every source type, after any current-weather request above.
        dataViewModel.request(latitude = location.lat, longitude = location.lng);
    }

    fun requestPastWeather(context: Context, location: LatLng, date: Date) {
        var activity = context as FragmentActivity

        val dataViewModel =
            ViewModelProviders.of(activity).get(DataViewModel::class.java)

        // No language is passed here, unlike the current-weather call.
        dataViewModel.requestForPastWeather(
            "past",
            location.lat,
            location.lng,
            date
        )
        dataViewModel.request(latitude = location.lat, longitude = location.lng);
    }
}
