/*
 * Provides shared helpers for watermark controllers that show weather for a place. They check day
 * or night against sunrise and sunset, map a condition to its night variant, load the matching
 * icon from assets, format a temperature in the user's unit and launch a place picker. The helpers
 * that take no context read it from the controller's view with !!, so they may only be called once
 * that view exists. Settings, the icon repository, the location manager and analytics are all
 * reached by casting the application context to the app's own types.
 */
package mobi.cylerix.photoweather.presentation.ui.controller

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import com.examples.imageloaderlibrary.ImageLoader
import com.examples.imageloaderlibrary.imagesource.AssetImageSource
import com.examples.imageloaderlibrary.task.ImageLoadingOptions
import com.examples.imageloaderlibrary.util.ImageSize
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.location.places.ui.PlacePicker
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import java.util.Date

import mobi.cylerix.commonandroid.manager.MyLocationManagerProvider
import mobi.cylerix.commonjava.math.GeoLocation
import mobi.cylerix.commonjava.util.AndroidUtil
import mobi.cylerix.photoweather.R
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.WeatherShotApplication
import mobi.cylerix.photoweather.domain.model.DegreeStyle
import mobi.cylerix.photoweather.domain.model.TemperatureUnit
import mobi.cylerix.photoweather.text.CelsiusFormat
import mobi.cylerix.photoweather.text.FahrenheitFormat
import mobi.cylerix.photoweather.text.TemperatureFormat

open class WeatherWarsWatermark : LayoutController() {

    /**
     * Adds the night prefix when now is not strictly between sunrise and sunset. For example,
     * "rain" at 22:00 with sunset at 20:00 becomes "nt_rain". A condition that already starts with
     * "nt_" is left as it is, and the exact sunrise or sunset instant counts as night.
     */
    protected fun transformConditionDependsOfSunriseAndSunset(condition: String, now: Date, sunrise: Date, sunset: Date): String {
        var newCodition = condition

        if (now.after(sunrise) && now.before(sunset)) {
            println()
        } else {
            if (!newCodition.startsWith("nt_")) {
                newCodition = "nt_" + newCodition
            }
        }

        return newCodition
    }


    /**
     * Resolves the icon set and condition to an asset path through the application's icon
     * repository. It then displays the asset at original size with both memory and disk caches
     * bypassed, so every call loads the asset again.
     */
    protected fun loadIconByWeatherCondition(condition: String, weatherIconSet: String, into: ImageView) {
        val wundergroundIconsRepository = (view!!.context.applicationContext as WeatherShotApplication).wundergroundIconsRepository
        val svgResId = wundergroundIconsRepository.getWeatherIcon(weatherIconSet, condition)

        val imageLoadingOptions = ImageLoadingOptions.Builder().targetSize(ImageSize.ORIGINAL).skipMemoryCache().skipDiskCache().build()

        ImageLoader.getInstance().display(AssetImageSource(view!!.resources.assets, svgResId), imageLoadingOptions, into, view!!.resources)
    }

    protected fun isDay(now: Date, sunrise: Date, sunset: Date): Boolean {
        return now.after(sunrise) && now.before(sunset)
    }

    /**
     * This is the exact complement of isDay, so the boundary instants fall here.
     */
    protected fun isNight(now: Date, sunrise: Date, sunset: Date): Boolean {
        return !isDay(now, sunrise, sunset)
    }

    protected fun getDisplayTemperature(value: Int, degreeStyle: DegreeStyle): String {
        // Integer.MAX_VALUE marks a missing reading and is shown as "-".
        if(value != Integer.MAX_VALUE) {
            val context = view!!.context

            val settings = (context.applicationContext as WeatherShotApplication).settings
            // Any unit other than Fahrenheit, including an unrecognised one, falls back to
            // Celsius.
            val temperatureFormat: TemperatureFormat = when(settings.temperatureUnit) {
                TemperatureUnit.CELSIUS -> CelsiusFormat(value)
                TemperatureUnit.FAHRENHEIT -> FahrenheitFormat(value)
                else -> CelsiusFormat(value)
            }

            // SHORT and LONG select valueDegree and valueDegreeUnit of the chosen format; any
            // other style gives the bare value.
            return when(degreeStyle) {
                DegreeStyle.NONE -> temperatureFormat.value
                DegreeStyle.SHORT -> temperatureFormat.valueDegree
                DegreeStyle.LONG -> temperatureFormat.valueDegreeUnit
                else -> temperatureFormat.value
            }
        }

        return "-"
    }

    protected fun startPlacePicker(activity: Activity) {
        val myLocationManager = (activity.applicationContext as MyLocationManagerProvider).myLocationManager
        val builder = PlacePicker.IntentBuilder()

        val location = myLocationManager.lastKnowLocation

        // Restrict the picker to a small box around the last known location
        if(location != null) {
            val geoLocation = GeoLocation.fromDegrees(location.latitude, location.longitude)
            // boundingCoordinates yields two corners, used here as south-west at index 0 and
            // north-east at index 1, for a distance of 0.1 on a sphere of radius 6371.01. Without
            // a last known location the picker opens with no bounds.
            val pointA = geoLocation.boundingCoordinates(0.1, 6371.01)[0]
            val pointB = geoLocation.boundingCoordinates(0.1, 6371.01)[1]

            val sw = LatLng(pointA.latitudeInDegrees, pointA.longitudeInDegrees)
            val ne = LatLng(pointB.latitudeInDegrees, pointB.longitudeInDegrees)

            val bounds = LatLngBounds(sw, ne)

            builder.setLatLngBounds(bounds)
        }

        try {
            // The request code is normalized by AndroidUtil, so the result must be matched against
            // the same normalized id. Analytics events are logged only after the launch call
            // returns without throwing, and a missing fabric analytics instance just skips them.
            activity.startActivityForResult(builder.build(activity), AndroidUtil.normalizeId(R.id.rc_vs_location_place_picker))
            val analyticsCenterProvider = activity.applicationContext as AnalyticsCenterProvider
            val analytics = analyticsCenterProvider.analyticsCenter.getAnalytics("fabric")
            analytics?.logEvent("place_picker_request", Bundle())

            analytics?.logEvent("place_picker_select_second_place_for_weather_wars", Bundle())

            println("start PlacePicker")
        } catch (e: GooglePlayServicesRepairableException) {
            // Play Services failures are only logged: the picker does not open and no event is
            // recorded.
            Log.d("PlacesAPI Demo", "GooglePlayServicesRepairableException thrown")
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.d("PlacesAPI Demo", "GooglePlayServicesNotAvailableException thrown")
        }
    }
}
