/*
 * Suspend contract for remote forecast sources, which return the HTTP status and the parsed data,
 * tagged with requestCode, through callbacks.
 */
package mobi.cylerix.photowheater.data.weather.datasources

import mobi.cylerix.photowheater.data.weather.models.WeatherData

interface RemoteWeatherDataSource {

    suspend fun fetch(requestCode: String, latitude: Double, longitude: Double,
                      lang: String, callback: (String, WeatherData) -> Unit,
                      responseCodeCallback: (Int) -> Unit)
}
