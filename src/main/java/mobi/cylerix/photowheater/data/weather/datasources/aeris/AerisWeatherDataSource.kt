/*
 * Combines current observations and forecast for one coordinate into a WeatherData and delivers it
 * to callback with the caller's requestCode. The two fetches run concurrently, and the parser runs
 * only after both finish.
 */
package mobi.cylerix.photowheater.data.weather.datasources.aeris

import android.util.Log
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import mobi.cylerix.photowheater.data.weather.datasources.RemoteWeatherDataSource
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.parsers.AerisWeatherParser

class AerisWeatherDataSource(
    private val observationsDataSource: ObservationsDataSource,
    private val forecastDataSource: ForecastDataSource
) : RemoteWeatherDataSource {

    private val parser = AerisWeatherParser()

    override suspend fun fetch(
        requestCode: String,
        latitude: Double,
        longitude: Double,
        lang: String,
        callback: (requestCode: String, weatherData: WeatherData) -> Unit,
        responseCodeCallback: (responseCode: Int) -> Unit
    ) {
        try {
            // runBlocking holds the calling thread until both fetches and the parse finish, so
            // fetch returns only after callback has run or an error has occurred.
            runBlocking {
                val observationsData = async { observationsDataSource.fetch(latitude, longitude, responseCodeCallback) }
                val forecastData = async { forecastDataSource.fetch(latitude, longitude, responseCodeCallback) }
                val weatherData = parser.parse(observationsData.await(), forecastData.await())
                callback(requestCode, weatherData)
            }
        } catch (e: Exception) {
            // A failure in either fetch or in parsing is only logged; callback is then not invoked
            // and fetch returns normally.
            e.printStackTrace()
            Log.e(TAG, "", e)
        }
    }

    companion object {
        const val TAG = "AerisWeatherDataSource"
    }

}
