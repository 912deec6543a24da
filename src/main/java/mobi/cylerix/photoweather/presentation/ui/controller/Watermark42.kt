/*
 * Builds a two-location duel: side B gets its city, weather icon and temperature from
 * DataViewModel, and a winner label names the warmer side. Side A's temperature comes from the
 * view model's default weather and side B's from a keyed entry, each defaulting to 0. The city
 * label is filled before the comparison because the winner text reads the city names back from the
 * views. The result is computed once at bind time from cached values.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import java.util.Date
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.impl.WeatherIconRepositoryImpl
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel

/**
 * WeatherWars
 */
class Watermark42 : WeatherWarsWatermark() {

  lateinit var vsIcon: ImageView
  lateinit var vsTemperature: TextView
  lateinit var vsCity: TextView
  lateinit var winner: TextView

  override fun setView(v:View) {
    super.setView(v)

    vsIcon = v.findViewById(R.id.icon_b)
    vsTemperature = v.findViewById(R.id.temperature_b)
    vsCity = v.findViewById(R.id.city_b)
    winner = v.findViewById(R.id.winner)

    v.findViewById<View>(R.id.location_b).setOnClickListener {
      val context = v.context
      if (context is Activity) startPlacePicker(context)
    }

    val settings = (v.context.applicationContext as WeatherShotApplication).settings
    val session = (v.context.applicationContext as WeatherShotApplication).session

    val formatter = WeatherDataFormatter(v.context, settings)

    vsTemperature.text = "-"
    vsCity.text = "Tap to add next location"
    winner.text = "draw"

    val vm = ViewModelProviders.of(v.context as FragmentActivity).get(DataViewModel::class.java)

    // Stays 0 when no default weather is cached, so a real reading below zero for B would then
    // lose to A.
    var temperatureA = 0
    val weatherDataA = vm.getWeather().value
    weatherDataA?.let {
      temperatureA = it.currently?.temperature ?: 0
    }

    // Assigned only inside the weather block below, so it stays 0 if side B has no cached weather.
    var temperatureB = 0
    // Must run before the comparison, because the winner text reads city_b's label rather than
    // this place list.
    vm.getPlaces("second_places_weather_wars").value?.let { places ->
      if (places.isNotEmpty()) vsCity.text = places.find { it.type == "locality" }?.name ?: "-"
    }

    // Without B's weather this block is skipped, and the winner keeps the "draw" text set above.
    vm.getWeather("present_weather_wars").value?.let { weatherData ->

      temperatureB = weatherData.currently?.temperature ?: 0

      vsTemperature.text = formatter.getDisplayTemperature(temperatureB, DegreeStyle.SHORT)

      weatherData.currently?.icon?.let { iconName ->

        val weatherIconRepository = WeatherIconRepositoryImpl(v.context, (v.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository)
        // The night flag compares the session date with sunrise and sunset, and a missing time
        // becomes a Date at epoch 0.
        val path = weatherIconRepository.getPath("color", iconName, isNight(session.date, Date(weatherData.currently?.sunriseTime ?: 0L), Date(weatherData.currently?.sunsetTime ?: 0L)))

        // The repository returns a path inside the app's assets, so it is loaded through the
        // android_asset file URL.
        Glide.with(v).load("file:///android_asset/$path").into(vsIcon)
      }

      // Uses whatever text the city labels currently show, including the placeholders if no city
      // was found.
      val cityA = v.findViewById<TextView>(R.id.city_a).text
      val cityB = v.findViewById<TextView>(R.id.city_b).text

      // The higher temperature wins: with A at 12 and B at 18 the first branch names city B, and
      // equal values give "draw".
      when {
        temperatureA < temperatureB -> winner.text = "$cityB\nwins!"
        temperatureB < temperatureA -> winner.text = "$cityA\nwins!"
        else -> winner.text = "draw"
      }
    }
  }
}
