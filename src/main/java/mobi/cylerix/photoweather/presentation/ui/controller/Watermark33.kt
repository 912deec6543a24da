/*
 * Fills a weather-comparison watermark view with current conditions and a second place. It binds
 * four views, makes a tap on the location view open the place picker, and then reads weather and
 * place lists once from a DataViewModel shared with the hosting FragmentActivity. Placeholder
 * texts are set first and replaced only when data is present. The values are read through .value
 * rather than observed, so later changes appear only if setView runs again.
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
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark33 : WeatherWarsWatermark() {
    lateinit var vsWeather : TextView
    lateinit var vsCityAndCountry : TextView
    lateinit var vsTemperature : TextView
    lateinit var vsIcon : ImageView

    override fun setView(view: View) {
        // The base class is set up first, before this class binds its own views.
        super.setView(view)

        vsWeather = view.findViewById(R.id.weather_b)
        vsCityAndCountry = view.findViewById(R.id.city_b)
        vsTemperature = view.findViewById(R.id.temperature_b)
        vsIcon = view.findViewById(R.id.icon_b)
        val vsLocation = view.findViewById<View>(R.id.location_b)
        // A tap opens the place picker only when the view's context is an Activity, and does
        // nothing otherwise.
        vsLocation.setOnClickListener {
            val context = view.context
            if (context is Activity) {
                startPlacePicker(context)
            }

        }

        val context = view.context
        val weatherShotSettings = (context.applicationContext as WeatherShotApplication).settings
        val weatherShotSession = (context.applicationContext as WeatherShotApplication).session
        val formatter = WeatherDataFormatter(context, weatherShotSettings)

        vsWeather.text = "-"
        vsTemperature.text = "-"

        vsCityAndCountry.text = "Tap to add next location"

        // The view's context must be a FragmentActivity, or this cast throws.
        val provider =
            ViewModelProviders.of(view.context as FragmentActivity).get(DataViewModel::class.java)

        val liveWeather = provider.getWeather("present_weather_wars")

        val liveWeatherStuff = liveWeather.value
        if (liveWeatherStuff != null) {
            vsWeather.text = liveWeatherStuff.currently?.summary ?: "-"
            // A missing temperature reaches the formatter as 0.
            vsTemperature.text =
                formatter.getDisplayTemperature(liveWeatherStuff.currently?.temperature ?: 0, DegreeStyle.SHORT)

            // Without an icon the image is left as is, but the place text is still filled in below
            val icon = liveWeatherStuff.currently?.icon
            if (icon != null) {
                val weatherIconRepository = WeatherIconRepositoryImpl(
                    context,
                    (context.applicationContext as WeatherShotApplication).wundergroundIconsRepository
                )
                val dateNow = weatherShotSession.date
                // The sunrise and sunset values are passed straight to Date as milliseconds, and a
                // missing one becomes epoch 0.
                val isNight = isNight(
                    now = dateNow,
                    sunrise = Date(liveWeatherStuff.currently?.sunriseTime ?: 0),
                    sunset = Date(liveWeatherStuff.currently?.sunsetTime ?: 0)
                )
                // The repository gives a path in the app's assets from the "color" set, and Glide
                // loads it from there.
                val iconFileName = weatherIconRepository.getPath("color", icon, isNight)
                Glide.with(view)
                    .load("file:///android_asset/${iconFileName}")
                    .into(vsIcon)
            }
        }

        val place = provider.getPlaces("second_places_weather_wars")
        val placeStuff = place.value

        // An empty or absent list keeps the tap prompt. Otherwise the first "locality" and
        // "countryName" entries are used, and a missing one shows as "-", for example "Lyon, -".
        if (placeStuff != null && placeStuff.isNotEmpty()) {
            val city = placeStuff.firstOrNull { it.type == "locality" }
            val country = placeStuff.firstOrNull { it.type == "countryName" }

            vsCityAndCountry.text = "${city?.name ?: "-"}, ${country?.name ?: "-"}"

        }

    }

}
