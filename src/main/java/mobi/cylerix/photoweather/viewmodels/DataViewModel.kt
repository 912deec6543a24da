/*
 * Serves place lists and weather data to the UI, keyed by a request code, and runs repository
 * fetches, clears and persistence on background IO coroutines. The Application supplies every
 * dependency, so it must be both a MyApplication and an AnalyticsCenterProvider. getPlaces and
 * getWeather each build one mapped LiveData per request code and cache it. The request and clear
 * methods only start repository work, and their results reach the UI through those same LiveData
 * objects. onCreate restores both repositories in the background, while onStop stores them on the
 * calling thread.
 */
package mobi.cylerix.photoweather.viewmodels

import android.app.Application
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import mobi.cylerix.commonandroid.manager.MyLocationManager
import mobi.cylerix.photoweather.analytics.AnalyticsCenter
import mobi.cylerix.photoweather.analytics.AnalyticsCenterProvider
import mobi.cylerix.photoweather.application.MyApplication
import mobi.cylerix.photoweather.model.UiPlace
import mobi.cylerix.photowheater.data.places.PlacesRepository
import mobi.cylerix.photowheater.data.weather.WeatherRepository
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class DataViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        val TAG = "DataViewModel"
        /**
         * Gates only the Log.d calls in the weather requests; request and clear print with println
         * whatever its value.
         */
        var debug = true
    }

    private val myLocationManager: MyLocationManager
    private val placesRepository: PlacesRepository
    internal val weatherRepository: WeatherRepository

    /**
     * One LiveData is cached per request code, so repeated calls with the same code return the
     * same instance and build the mapping only once.
     */
    private val weathers = mutableMapOf<String, LiveData<WeatherData?>>()
    private val uiDataMap = mutableMapOf<String, LiveData<List<UiPlace>>>()

    internal val analyticsCenter: AnalyticsCenter

    /**
     * Both casts throw ClassCastException if the Application lacks either type, and then the view
     * model cannot be created.
     */
    init {
        (application as MyApplication).let {
            myLocationManager = it.myLocationManager
            placesRepository = it.placesRepository
            weatherRepository = it.weatherRepository
            analyticsCenter = (application as AnalyticsCenterProvider).analyticsCenter
        }
    }

    fun getPlaces(requestCode: String = "default"): LiveData<List<UiPlace>> {
        var places = uiDataMap[requestCode]
        if (places == null) {
            // The mapping runs again on every emission of the repository list, so the location is
            // read at emission time rather than when the UI observes.
            places = Transformations.map(placesRepository.getPlaces(requestCode), {
                val uiDataList = ArrayList<UiPlace>(it.size)
                for (placeData in it) {
                    val uiData = UiPlace(placeData.name, placeData.type)
                    // Distance and coordinates are only filled in when the current location is known
                    myLocationManager.lastKnowLocation?.also {
                        // The provider label has no effect here; this Location only gives
                        // distanceTo a target, which returns meters as a float, e.g. 1234.6 rounds
                        // to 1235.
                        val toLocation = Location("mock").apply {
                            latitude = placeData.latitude
                            longitude = placeData.longitude
                        }
                        // Inside also, it is the last known location, shadowing the place list
                        // that the outer lambda calls it.
                        uiData.distance = it.distanceTo(toLocation).roundToInt()
                        uiData.latitude = placeData.latitude
                        uiData.longitude = placeData.longitude
                    }
                    uiDataList.add(uiData)
                }
                uiDataList
            })
            uiDataMap[requestCode] = places
        }
        return places
    }

    fun request(requestCode: String = "default", latitude: Double, longitude: Double) {
        println("MyViewModel.fetch: $latitude, $longitude")
        // GlobalScope keeps the fetch running after this view model is cleared; any result is seen
        // only through getPlaces for the same request code.
        GlobalScope.launch(Dispatchers.IO) {
            placesRepository.fetch(requestCode, latitude, longitude)
        }
    }

    fun clear(requestCode: String = "default") {
        println("MyViewModel.fetch: clear")
        GlobalScope.launch(Dispatchers.IO) {
            placesRepository.clear(requestCode)
        }
    }

    fun onCreate() {
        GlobalScope.launch(Dispatchers.IO) {
            placesRepository.restore()
            weatherRepository.restore()
        }
    }

    /**
     * Unlike onCreate, storing runs synchronously on the caller's thread, so both stores finish
     * before onStop returns.
     */
    fun onStop() {
        placesRepository.store()
        weatherRepository.store()
    }

    fun getWeather(requestCode: String = "default"): LiveData<WeatherData?> {
        var weather = weathers[requestCode]
        if (weather == null) {
            // The identity map passes values through unchanged but yields a separate LiveData,
            // cached per code just like the places.
            weather = Transformations.map(weatherRepository.getWeather(requestCode), { it })
            weathers[requestCode] = weather
        }
        return weather
    }

    fun requestForCurrentWeather(
        requestCode: String = "default",
        latitude: Double,
        longitude: Double,
        language: String
    ) {
        if (debug) {
            Log.d(TAG, "requestForCurrentWeather")
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The callback receives an integer response code, which is sent to both analytics
                // backends under one event name; a backend that getAnalytics returns as null is
                // skipped.
                weatherRepository.fetchLocalWeather(requestCode, latitude, longitude, language,
                    {
                        if (debug) {
                            Log.d(TAG, "current weather responseCode=$it")
                        }
                        val valueGroupData = Bundle().apply {
                            putInt("response_code", it)
                        }
                        analyticsCenter.getAnalytics("fabric")?.logEvent("dark_sky_network_request", valueGroupData)
                        analyticsCenter.getAnalytics("firebase")?.logEvent("dark_sky_network_request", valueGroupData)
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, e.message, e)

                analyticsCenter.getAnalytics("fabric")?.logException(e)
            }
        }
    }

    fun requestForPastWeather(
        requestCode: String = "default",
        latitude: Double,
        longitude: Double,
        pastDate: Date
    ) {
        if (debug) {
            Log.d(TAG, "requestForPastWeather(requestCode=$requestCode)")
        }
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // Past weather follows the same flow as current weather, differing only in the
                // fetch call and the analytics event name.
                weatherRepository.fetchPastWeather(requestCode, latitude, longitude, pastDate,
                    {
                        if (debug) {
                            Log.d(TAG, "past weather responseCode=$it")
                        }
                        val valueGroupData = Bundle().apply {
                            putInt("response_code", it)
                        }
                        analyticsCenter.getAnalytics("fabric")?.logEvent("world_weather_online_network_request", valueGroupData)
                        analyticsCenter.getAnalytics("firebase")?.logEvent("world_weather_online_network_request", valueGroupData)
                    })
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e(TAG, e.message, e)

                analyticsCenter.getAnalytics("fabric")?.logException(e)
            }
        }
    }

    fun clearWeather(requestCode: String = "default") {
        GlobalScope.launch(Dispatchers.IO) {
            weatherRepository.clear(requestCode)
        }
    }
}
