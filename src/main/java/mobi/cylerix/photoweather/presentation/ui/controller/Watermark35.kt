/*
 * Fills a compact comparison watermark with temperature, a weather icon and a city name, read from
 * the Activity-scoped DataViewModel under present_weather_wars and second_places_weather_wars.
 * setView finds the views, shows placeholders, then overwrites them with whatever values are
 * cached at that moment. Later changes are not observed.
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
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.data.repository.WundergroundIconRepository
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class Watermark35 : WeatherWarsWatermark() {
    lateinit var vsTemperature: TextView
    lateinit var vsCity: TextView
    lateinit var vsIcon: ImageView
    /**
     * The layout must hold icon_b, temperature_b, city_b and location_b, and its context must be a
     * FragmentActivity, or an assignment or cast throws.
     */
    override fun setView(baseLayout: View) {
        super.setView(baseLayout)
        vsIcon = baseLayout.findViewById(R.id.icon_b)
        vsTemperature = baseLayout.findViewById(R.id.temperature_b)
        vsCity = baseLayout.findViewById(R.id.city_b)
        baseLayout.findViewById<View>(R.id.location_b).setOnClickListener {
            val context = baseLayout.context
            if (context is Activity) {
                startPlacePicker(context)
            }
        }

        val app = baseLayout.context.applicationContext as WeatherShotApplication
        val settings: Settings = app.settings
        val session: Session = app.session
        val dataFormatter = WeatherDataFormatter(baseLayout.context, settings)
        // The placeholders remain when no weather or place list is cached.
        vsTemperature.text = "-"
        vsCity.text = "Tap to add next location"
        val dataViewModel: DataViewModel =
            ViewModelProviders.of(baseLayout.context as FragmentActivity).get(DataViewModel::class.java)

        dataViewModel.getWeather("present_weather_wars").value?.let{
                // A missing temperature is formatted as 0 instead of leaving the dash.
                vsTemperature.text = dataFormatter.getDisplayTemperature((it.currently?.temperature ?: 0), DegreeStyle.SHORT)
            it.currently?.icon?.let { icon ->
                val provider: WundergroundIconRepository = (baseLayout.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository
                val weatherIconRepository = WeatherIconRepositoryImpl(baseLayout.context, provider)
                // Night or day comes from isNight on the session date; a missing sunrise or sunset
                // becomes Date(0), the epoch.
                val path = weatherIconRepository.getPath("color", icon,
                    isNight(session.date,Date(it.currently?.sunriseTime ?: 0)
                        ,Date(it.currently?.sunsetTime ?: 0)))
                // The icon is loaded by Glide from the app's bundled assets.
                Glide.with(baseLayout).load("file:///android_asset/${path}").into(vsIcon)
            }
        }

        dataViewModel.getPlaces("second_places_weather_wars").value?.let {
            // Only the first locality name is shown, and the country is ignored. An empty list
            // leaves the tap prompt in place.
            if(!it.isNullOrEmpty()){
                val name = it.firstOrNull { it.type == "locality" }?.name ?: "-"
                vsCity.text = "$name"
            }
        }

    }
}
