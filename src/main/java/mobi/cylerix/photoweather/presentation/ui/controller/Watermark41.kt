/*
 * Fills the second-location side of a comparison watermark when setView binds its layout:
 * temperature, local time and city are read once from the activity's DataViewModel. Placeholders
 * are shown first and stay wherever that data is not yet cached. A tap on the location area opens
 * the place picker from the base class.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import java.text.SimpleDateFormat
import java.util.Locale
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class Watermark41 : WeatherWarsWatermark() {

  lateinit var vsTemperature: TextView
  lateinit var vsCity: TextView
  lateinit var vsDate: TextView

  override fun setView(v:View) {
    super.setView(v)

    vsTemperature = v.findViewById(R.id.temperature_b)
    vsCity = v.findViewById(R.id.city_b)
    vsDate = v.findViewById(R.id.date_b)

    // The picker needs an Activity, so taps from any other kind of context do nothing.
    v.findViewById<View>(R.id.location_b).setOnClickListener {
      val context = v.context
      if (context is Activity) startPlacePicker(context)
    }

    val settings = (v.context.applicationContext as WeatherShotApplication).settings
    val formatter = WeatherDataFormatter(v.context, settings)

    vsTemperature.text = "-"
    vsCity.text = "Tap to add next location"
    vsDate.text = "-"

    val vm = ViewModelProviders.of(v.context as FragmentActivity).get(DataViewModel::class.java)

    // Reads the value cached at bind time and does not observe it, so later weather changes do not
    // refresh these labels.
    vm.getWeather("present_weather_wars").value?.let { weatherData ->

      val temperature = weatherData.currently?.temperature ?: 0

      vsTemperature.text = formatter.getDisplayTemperature(temperature, DegreeStyle.SHORT)

      val time = weatherData.currently?.localTime

      time?.let {
        // The pattern gives a 24-hour time without a leading zero on the hour, e.g. 9:05 or 14:30.
        val shortDateFormat = SimpleDateFormat("H:mm", Locale.getDefault())
        vsDate.text = shortDateFormat.format(time)
      }
    }

    // An empty list keeps the tap prompt, while a non-empty list with no "locality" entry shows
    // "-".
    vm.getPlaces("second_places_weather_wars").value?.let { places ->
      if (places.isNotEmpty()) vsCity.text = places.find { it.type == "locality" }?.name ?: "-"
    }
  }
}
