/*
 * Fills a watermark layout with the current weather for a second place: temperature, wind,
 * precipitation, UV, humidity, local time, an icon and a city name. setView first lets the
 * superclass bind the view, then finds the child views, sets placeholder text, and overwrites it
 * with whatever the shared DataViewModel holds under fixed keys. Values are read once with .value,
 * so later changes in the view model are not picked up here. Tapping the location view opens a
 * place picker when the context is an Activity.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.impl.WeatherIconRepositoryImpl
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class Watermark40 : WeatherWarsWatermark() {


    /**
     * All view fields are lateinit and only assigned in setView, so reading them before it runs
     * throws.
     */
    lateinit var vsTemperature: TextView
    lateinit var vsWindSpeed: TextView
    lateinit var vsPrecip: TextView
    lateinit var vsHumidity: TextView
    lateinit var vsUv: TextView
    lateinit var vsDate: TextView
    lateinit var vsIcon: ImageView
    lateinit var vsCity: TextView


    override fun setView(view: View) {
        super.setView(view)

        vsIcon = view.findViewById(R.id.icon_b)
        vsTemperature = view.findViewById(R.id.temperature_b)
        vsCity = view.findViewById(R.id.city_b)
        vsWindSpeed = view.findViewById(R.id.wind_speed_b)
        vsPrecip = view.findViewById(R.id.precip_b)
        vsUv = view.findViewById(R.id.uv_b)
        vsHumidity = view.findViewById(R.id.humidity_b)
        vsDate = view.findViewById(R.id.date_b)

        // The listener does nothing unless the view's context is an Activity.
        view.findViewById<View>(R.id.location_b).setOnClickListener {
            when (val context = view.context) {
                is Activity -> startPlacePicker(context)
            }
        }

        val settings = (view.context.applicationContext as WeatherShotApplication).settings
        val session = (view.context.applicationContext as WeatherShotApplication).session
        val formatter = WeatherDataFormatter(view.context, settings)

        // These placeholders remain when the view model has no weather or places value yet.
        vsTemperature.text = "-"
        vsWindSpeed.text = "-"
        vsPrecip.text = "-"
        vsUv.text = "-"
        vsHumidity.text = "-"
        vsDate.text = "-"
        vsCity.text = "Tap to add next location"


        // The view model is scoped to the hosting activity, so it shares its data with other users
        // of that activity.
        val viewModel = ViewModelProviders.of(view.context as FragmentActivity).get(DataViewModel::class.java)

        // Missing readings fall back to 0 and are still formatted, so 0 is shown rather than "-".
        viewModel.getWeather("present_weather_wars").value?.let { weather ->
            vsTemperature.text = formatter.getDisplayTemperature(weather.currently?.temperature ?: 0, DegreeStyle.SHORT)
            vsWindSpeed.text = formatter.getDisplayWindSpeed(weather.currently?.windSpeed ?: 0)
            vsPrecip.text = formatter.getDisplayPrecip(weather.currently?.precip ?: 0)
            vsUv.text = formatter.getDisplayUV(weather.currently?.uvIndex ?: 0)
            vsHumidity.text = formatter.getDisplayHumidity(weather.currently?.humidity ?: 0)
            weather.currently?.localTime?.let {
                // The "H:mm" pattern gives 24-hour time without a leading zero on the hour, e.g.
                // 9:05 or 21:05.
                vsDate.text = SimpleDateFormat("H:mm", Locale.getDefault()).format(it)
            }

            weather.currently?.icon?.let {
                val wundergroundIconRepository = (view.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository
                val iconRepository = WeatherIconRepositoryImpl(view.context, wundergroundIconRepository)
                // The session date is compared with sunrise and sunset to choose a night or day
                // icon. Missing times become epoch 0.
                val session = session.date
                val sunriseDate = Date(weather.currently?.sunriseTime ?: 0L)
                val sunsetDate = Date(weather.currently?.sunsetTime ?: 0L)
                val path = iconRepository.getPath("color", it, isNight(session, sunriseDate, sunsetDate))
                Glide.with(view)
                        .load("file:///android_asset/$path")
                        .into(vsIcon)
            }

        }

        // A null or empty list keeps the "Tap to add" text. Otherwise the first "locality" entry
        // names the city, or "-" is shown if none exists.
        viewModel.getPlaces("second_places_weather_wars").value?.takeIf { it.isNotEmpty() }?.let { places ->
            vsCity.text = places.find { it.type == "locality" }?.name ?: "-"
        }

    }

}
