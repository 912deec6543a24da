/*
 * Shows the weather as one line of temperature and summary, plus a city name that starts the place
 * picker when tapped. setView binds both views and sets placeholder text. It then reads the
 * DataViewModel's current weather and places once, without observing them, so later changes are
 * not shown.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel

/**
 * Camera screen - watermark #37
 */
class Watermark37(): WeatherWarsWatermark() {

    //region Variables

    lateinit var textView: TextView
    /**
     * Both views are lateinit and are filled only by setView.
     */
    lateinit var vsCity: TextView

    //endregion

    //region Overriding

    override fun setView(view: View) {
        super.setView(view)

        textView = view.findViewById(R.id.text_view)
        vsCity = view.findViewById(R.id.city_b)

        // Only the city view reacts to taps here, and only when the view's context is an Activity.
        vsCity.setOnClickListener {
            if (view.context is Activity) {
                startPlacePicker(view.context as Activity)
            }
        }

        val settings = (view.context.applicationContext as WeatherShotApplication).settings
        val weatherDataFormatter = WeatherDataFormatter(view.context, settings)

        vsCity.text = "Tap to add next location"
        // The two dashes stand for the temperature and the summary until weather data is found.
        textView.text = "- -"

        // region LiveData

        val model = ViewModelProviders.of(view.context as FragmentActivity).get(DataViewModel::class.java)

        // Current values are read once, no observers are registered
        val weather = model.getWeather("present_weather_wars").value
        if (weather != null) {
            // A missing summary becomes a dash but a missing temperature becomes 0, so a weather
            // value with no current block renders as the formatted zero reading, then "and -".
            val status = weather.currently?.summary ?: "-"

            val code = weather.currently?.temperature ?: 0
            val temperature = weatherDataFormatter.getDisplayTemperature(code, DegreeStyle.SHORT)

            textView.text = "$temperature and $status"
        }

        model.getPlaces("second_places_weather_wars").value?.let {
            if (it.isNotEmpty()) {
                // The first locality wins; an empty list keeps the prompt, and a list with no
                // locality shows a dash.
                val screenName = it.firstOrNull { it.type == "locality" }?.name ?: "-"
                vsCity.text = screenName
            }
        }

        // endregion
    }

    //endregion
}
