/*
 * Fills a weather-wars watermark layout with a second location's temperature, weather icon, city
 * and country. setView binds four views and makes each one open the place picker. It then reads
 * weather and place data once from the activity-scoped DataViewModel and writes them into the
 * views. Placeholder texts are set first, so the layout still reads sensibly when either data set
 * is absent.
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
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photoweather.presentation.WeatherDataFormatter
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class Watermark38 : WeatherWarsWatermark() {

    lateinit var vsIcon: ImageView
    lateinit var vsTemperature: TextView
    lateinit var vsCity : TextView
    lateinit var vsCountry : TextView

    override fun setView(view: View) {
        super.setView(view)
        // The layout must contain all four ids, and these lateinit fields are assigned only here,
        // so they must not be read before setView runs.
        vsIcon = view.findViewById(R.id.icon_b)
        vsTemperature = view.findViewById(R.id.temperature_b)
        vsCity  = view.findViewById(R.id.city_b)
        vsCountry = view.findViewById(R.id.country_b)
        // The picker starts only when the view's context is an Activity; otherwise the tap does
        // nothing.
        vsIcon.setOnClickListener {
            (view.context as? Activity)?.let { startPlacePicker(it) }
        }
        vsTemperature.setOnClickListener{
            (view.context as? Activity)?.let { startPlacePicker(it) }
        }
        vsCity.setOnClickListener{
            (view.context as? Activity)?.let { startPlacePicker(it) }
        }
        vsCountry.setOnClickListener{
            (view.context as? Activity)?.let { startPlacePicker(it) }
        }
        val settings = (view.context.applicationContext as WeatherShotApplication).settings
        val session = (view.context.applicationContext as WeatherShotApplication).session
        val formatter = WeatherDataFormatter(view.context, settings)

        // These stay when data is missing: with no place data the city keeps the prompt and the
        // country keeps the layout's own text.
        vsTemperature.text = "-"
        vsCity.text = "Tap to add next location"
        // The cast throws unless the context is a FragmentActivity; values are read once, so later
        // updates are not shown by this code.
        view.context.let { context ->
            val model = ViewModelProviders.of(context as FragmentActivity).get(DataViewModel::class.java)
            val weatherData: WeatherData? = model.getWeather("present_weather_wars").value
            val placeData: List<UiPlace>? = model.getPlaces("second_places_weather_wars").value
            weatherData?.let {

                // A missing reading falls back to 0, so zero is displayed rather than "-".
                val temperature = it.currently?.temperature ?: 0
                vsTemperature.text = formatter.getDisplayTemperature(temperature, DegreeStyle.SHORT)
                it.currently?.icon?.let {
                    val weatherIconsRepository = WeatherIconRepositoryImpl(view.context, (view.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository)
                    // A missing sunrise or sunset becomes Date(0) before the night check.
                    val iconPath = weatherIconsRepository.getPath(
                                    "color",
                                    it,
                                    isNight(
                                        session.date,
                                        Date(
                                            weatherData.currently?.sunriseTime ?: 0L
                                        ),
                                        Date(
                                            weatherData.currently?.sunsetTime ?: 0L
                                        )
                                    ))
                    Glide.with(view).load("file:///android_asset/$iconPath").into(vsIcon)
                }

            }
            if (placeData != null && placeData.isNotEmpty()) {
                // The first entry of each type wins; if none matches, "-" is shown.
                val city = placeData.firstOrNull { it.type == "locality" }?.name
                val country = placeData.firstOrNull { it.type == "countryName" }?.name
                vsCity.text = city ?: "-"
                vsCountry.text = country ?:"-"
            }

        }

    }


}
