/*
 * Fills a watermark layout with a weather icon, a temperature and a city name, and makes each of
 * the three views start the place picker when tapped from an Activity. The caller must run setView
 * first, because it binds the views from the given root. It then writes placeholder text and
 * reads, once, the weather and places held by the activity-scoped DataViewModel. No observers are
 * registered, so data that arrives after setView leaves the placeholders showing.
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
 * Camera screen - watermark #36
 */
class Watermark36(): WeatherWarsWatermark() {

    //region Variables

    lateinit var vsIcon: ImageView
    /**
     * These are bound in setView; reading them before that call throws, because they are lateinit.
     */
    lateinit var vsTemperature: TextView
    lateinit var vsCity: TextView

    //endregion

    //region Overriding

    override fun setView(view: View) {
        super.setView(view)

        vsIcon = view.findViewById(R.id.icon_b)
        vsTemperature = view.findViewById(R.id.temperature_b)
        vsCity = view.findViewById(R.id.city_b)

        // All three views open the same picker; the type check skips the call when the view's
        // context is not an Activity.
        vsIcon.setOnClickListener {
            if (view.context is Activity) {
                startPlacePicker(view.context as Activity)
            }
        }

        vsTemperature.setOnClickListener {
            if (view.context is Activity) {
                startPlacePicker(view.context as Activity)
            }
        }

        vsCity.setOnClickListener {
            if (view.context is Activity) {
                startPlacePicker(view.context as Activity)
            }
        }

        val settings = (view.context.applicationContext as WeatherShotApplication).settings
        val session = (view.context.applicationContext as WeatherShotApplication).session
        val weatherDataFormatter = WeatherDataFormatter(view.context, settings)

        // These placeholders stay visible unless the snapshot below finds data.
        vsTemperature.text = "-"
        vsCity.text = "Tap to add next location"

        // region LiveData

        val model = ViewModelProviders.of(view.context as FragmentActivity).get(DataViewModel::class.java)

        // Current values are read once, no observers are registered
        val weather = model.getWeather("present_weather_wars").value
        // With no stored weather value, the icon is never loaded and the temperature keeps its
        // dash.
        if (weather != null) {
            // A missing current block or temperature falls back to 0, so it is formatted as a zero
            // reading rather than left as a dash.
            val code = weather.currently?.temperature ?: 0
            val temperature = weatherDataFormatter.getDisplayTemperature(code, DegreeStyle.SHORT)

            vsTemperature.text = temperature

            val iconCode = weather.currently?.icon
            if (iconCode != null) {
                // The icon choice depends on night or day: the session date is compared with
                // sunrise and sunset, and missing times become Date(0), the epoch.
                val path = WeatherIconRepositoryImpl(view.context,
                    (view.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository)
                    .getPath("color", iconCode, isNight(session.date, Date(weather.currently?.sunriseTime ?: 0L), Date(weather.currently?.sunsetTime ?: 0L)))
                // The returned path is joined onto the asset URL prefix so Glide loads the image
                // from the app's bundled assets.
                Glide.with(view).load("file:///android_asset/" + path).into(vsIcon)
            }
        }

        // Only the first place of type locality is shown; an empty list keeps the prompt text,
        // while a list with no locality shows a dash.
        model.getPlaces("second_places_weather_wars").value?.let {
            if (it.isNotEmpty()) {
                val place = it.firstOrNull { it.type == "locality" }
                val screenName = place?.name ?: "-"
                vsCity.text = screenName
            }
        }

        // endregion
    }

    //endregion
}
