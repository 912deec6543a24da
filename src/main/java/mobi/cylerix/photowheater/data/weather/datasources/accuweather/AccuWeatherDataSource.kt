/*
 * Turns a latitude/longitude pair into weather data in two stages. First, a location lookup yields
 * the location key and the time zone name. Then current conditions and forecast are fetched
 * concurrently with that key. Both JSON bodies and the time zone go to the parser, and the result
 * reaches the callback with the caller's request code. Any exception, including a missing field,
 * is logged and swallowed, so the callback then never runs.
 */
package mobi.cylerix.photowheater.data.weather.datasources.accuweather

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mobi.cylerix.photowheater.data.weather.datasources.RemoteWeatherDataSource
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.parsers.AccuWeatherParser
import org.json.JSONObject

class AccuWeatherDataSource: AccuDataSource, RemoteWeatherDataSource {
    private val locationDataSource = LocationDataSource()
    private val currentConditionsDataSource = CurrentConditionsDataSource()
    private val forecastDataSource = ForecastDataSource()
    private val parser = AccuWeatherParser()

    override suspend fun fetch(
        requestCode: String,
        latitude: Double,
        longitude: Double,
        lang: String,
        callback: (requestCode: String, data: WeatherData) -> Unit,
        responseCodeCallback: (Int)->Unit
    ) {
        try {
            // runBlocking holds the calling thread until every step finishes, so fetch returns
            // only after the callback has run or the error was logged.
            runBlocking {
                val latLonQ = "${latitude},${longitude}"
                val locationJson = locationDataSource.fetch(latLonQ, lang, responseCodeCallback)
                val locationJsonObject = JSONObject(locationJson)
                val locationKey = getLocationKey(locationJsonObject)
                val timeZoneName = getTimeZoneName(locationJsonObject)

                // Both requests need only locationKey, so they run concurrently; awaiting both
                // before parsing lets a failure in either propagate to the catch.
                val currConditionsDeferred = async { currentConditionsDataSource.fetch(
                    locationKey,lang, responseCodeCallback) }
                val forecastDeferred       = async { forecastDataSource.fetch(
                    locationKey,lang, responseCodeCallback) }

                val currConditionsJson = currConditionsDeferred.await()
                val forecastJson = forecastDeferred.await()

                val weatherData = parser.parse(currConditionsJson, forecastJson, timeZoneName)
                callback(requestCode, weatherData)
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            Log.e(TAG, "", exception)
        }
    }

    private fun getLocationKey(locationJsonObject: JSONObject): String {
        // A response without Key throws here, which the catch in fetch logs instead of calling
        // back.
        if (!locationJsonObject.has("Key"))
            throw NoSuchFieldException("No locationKey value in AccuWeather server response! - $locationJsonObject")

        return locationJsonObject.getString("Key")
    }

    private fun getTimeZoneName(locationJsonObject: JSONObject): String {
        if (!locationJsonObject.has("TimeZone"))
            throw NoSuchFieldException("No TimeZone object in AccuWeather server response! - $locationJsonObject")

        val timeZoneJsonObject = locationJsonObject.getJSONObject("TimeZone")
        if (!timeZoneJsonObject.has("Name"))
            throw NoSuchFieldException("No name value of TimeZone in AccuWeather server response! - $locationJsonObject")

        return timeZoneJsonObject.getString("Name")
    }


    companion object {
        const val TAG = "AccuWeatherDataSource"
    }

}
