/*
 * Fills a two-location comparison watermark with weather and place data cached in the
 * Activity-scoped DataViewModel. setView finds the five views and shows placeholders. It then
 * overwrites them from the weather stored under present_weather_wars and the place list stored
 * under second_places_weather_wars. Both values are read once through LiveData.value, not
 * observed, so data loaded later appears only when setView runs again. Tapping location_b passes
 * the hosting Activity to the inherited startPlacePicker.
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

import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.data.impl.WeatherIconRepositoryImpl
import mobi.cylerix.photoweather.data.repository.Session
import mobi.cylerix.photoweather.data.repository.Settings
import mobi.cylerix.photoweather.data.repository.WundergroundIconRepository
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel

class Watermark34 : WeatherWarsWatermark() {
    lateinit var vsWeather: TextView
    lateinit var vsTemperature: TextView
    lateinit var vsCityAndCountry: TextView
    lateinit var vsIcon: ImageView
    lateinit var vsDistance: TextView
    /**
     * The layout must contain every vs_ id and location_b, and its context must be a
     * FragmentActivity; otherwise a lateinit assignment or the cast below throws.
     */
    override fun setView(baseLayout: View) {
        super.setView(baseLayout)
        val app = baseLayout.context.applicationContext as WeatherShotApplication
        val session: Session = app.session
        val myLocationManager =
            (baseLayout.context.applicationContext as MyLocationManagerProvider).myLocationManager
        val context = baseLayout.context
        val settings: Settings = app.settings
        val dataFormatter = WeatherDataFormatter(context, settings)

        vsDistance = baseLayout.findViewById(R.id.vs_distance)
        vsWeather = baseLayout.findViewById(R.id.vs_weather)
        vsCityAndCountry = baseLayout.findViewById(R.id.vs_city_and_country)
        vsTemperature = baseLayout.findViewById(R.id.vs_temperature)
        vsIcon = baseLayout.findViewById(R.id.vs_icon)

        // If the context is not an Activity, the tap does nothing.
        baseLayout.findViewById<View>(R.id.location_b).setOnClickListener {
            val context = baseLayout.context
            if (context is Activity) {
                startPlacePicker(context)
            }
        }

        // These placeholders stay whenever the cached weather or places are absent, because the
        // blocks below only overwrite them when a value exists.
        vsWeather.text = "-"
        vsTemperature.text = "-"
        vsDistance.text = "I am 0km from"
        vsCityAndCountry.text = "Tap to add next location"

        // The model is scoped to the Activity, so every caller using the same Activity and key
        // sees the same cached data.
        val dataViewModel: DataViewModel =
            ViewModelProviders.of(baseLayout.context as FragmentActivity).get(DataViewModel::class.java)

        dataViewModel.getWeather("present_weather_wars").value?.let{
            val currently = it.currently
            vsWeather.text = currently?.summary ?: "-"
            // A missing temperature falls back to 0 and is still formatted, so the dash becomes a
            // zero reading rather than staying blank.
            vsTemperature.text = dataFormatter.getDisplayTemperature((currently?.temperature ?: 0), DegreeStyle.SHORT)
            currently?.icon?.let { iconName ->
                val provider: WundergroundIconRepository = (baseLayout.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository
                val weatherIconRepository = WeatherIconRepositoryImpl(baseLayout.context, provider)
                // The third argument comes from isNight, comparing the session date with sunrise
                // and sunset; a missing time becomes Date(0), the epoch.
                val path = weatherIconRepository.getPath("color", iconName,
                    isNight(session.date,Date(currently?.sunriseTime ?: 0)
                    ,Date(currently?.sunsetTime ?: 0)))
                Glide.with(baseLayout).load("file:///android_asset/${path}").into(vsIcon)
            }
        }


        dataViewModel.getPlaces("second_places_weather_wars").value?.let {
            if(!it.isNullOrEmpty()){
                // Each place entry carries a type; the first locality and first countryName
                // entries form the label, with '-' for either one that is absent.
                val name = it.firstOrNull { it.type == "locality" }?.name
                val countryName = it.firstOrNull { it.type == "countryName" }?.name
                vsCityAndCountry.text = "${name ?: "-"}, ${countryName ?: "-"}"
                vsDistance.text = "I am 0km from"
                // The distance replaces 0km only when a last known location exists. It is divided
                // by 1000 with integer division, so 1999 shows as 1km.
                if(myLocationManager.lastKnowLocation!= null ){
                    val d = it.firstOrNull { it.type == "locality" }?.distance ?: 0
                    vsDistance.text = "I am ${(d/1000)}km from"
                }
            }
        }

    }
}
