/*
 * Shows a second location's temperature and city in one text view, which also opens the place
 * picker when tapped. setView writes a prompt first. It then reads weather and place data once
 * from the activity-scoped DataViewModel and rewrites the text with whatever is present.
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
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark39 : WeatherWarsWatermark() {
    lateinit var textView: TextView

    override fun setView(view: View) {
        super.setView(view)
        textView = view.findViewById(R.id.text_view)
        textView.setOnClickListener { (view.context as? Activity)?.let { startPlacePicker(it) } }
        val settings = (view.context.applicationContext as WeatherShotApplication).settings
        (view.context.applicationContext as WeatherShotApplication).session
        val formatter = WeatherDataFormatter(view.context, settings)
        textView.text = "Tap to add next location"
        view.context.let { context ->
            val model = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
            val weatherData: WeatherData? = model.getWeather("present_weather_wars").value
            // Holds the temperature text, or "-" when there is no weather data, so the city step
            // below can reuse it.
            var str = "-"
            weatherData?.let {
                val temperature = it.currently?.temperature ?: 0
                str = formatter.getDisplayTemperature(temperature, DegreeStyle.SHORT)
                textView.text = "$str -"
            }
            val placeData: List<UiPlace>? = model.getPlaces("second_places_weather_wars").value
            // With temperature text T and city C the result is "T C". Without weather it is "- C".
            // Without places it stays "T -", or the prompt if both are missing.
            if (placeData != null && placeData.isNotEmpty()) {
                val city = placeData.firstOrNull { it.type == "locality" }?.name ?: "-"
                textView.text = "$str $city"
            }
        }
    }
}
