/*
 * Routes weather from remote sources into observable holders keyed by request code, and saves them
 * to disk. Each fetch method hands a callback to a data source, and the callback posts the result
 * on the main dispatcher into the holder for the code the source reports. getWeather exposes that
 * holder to observers. store snapshots all holders on the IO dispatcher, and restore pushes the
 * saved entries back into them.
 */
package mobi.cylerix.photowheater.data.weather

import android.content.Context
import androidx.lifecycle.LiveData
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mobi.cylerix.photowheater.data.weather.datasources.DarkSkyDataSource
import mobi.cylerix.photowheater.data.weather.datasources.DiskDataSource
import mobi.cylerix.photowheater.data.weather.datasources.LiveDataSource
import mobi.cylerix.photowheater.data.weather.datasources.RemoteWeatherDataSource
import mobi.cylerix.photowheater.data.weather.datasources.WorldWeatherOnlineDataSource
import mobi.cylerix.photowheater.data.weather.datasources.aeris.ForecastDataSource
import mobi.cylerix.photowheater.data.weather.datasources.aeris.ObservationsDataSource
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class WeatherRepository(context: Context)  {

    // cache
    internal val liveDataSource = LiveDataSource()

    // Aeris remote sources
    private val observationsDataSource =
        ObservationsDataSource()
    private val forecastDataSource =
        ForecastDataSource()

    // local weather
    private val localWeatherDataSource: RemoteWeatherDataSource =
        DarkSkyDataSource()

    // past weather
    private val pastWeatherDataSource = WorldWeatherOnlineDataSource()

    // disk
    private val diskDataSource = DiskDataSource(context)


    /* live data */

    fun getWeather(requestCode: String = "default"): LiveData<WeatherData> {
        return liveDataSource.getWeather(requestCode)
    }


    /* local weather */

    suspend fun fetchLocalWeather(requestCode: String = "default",
                                  latitude: Double,
                                  longitude: Double,
                                  lang: String,
                                  responseCodeCallback: (Int) -> Unit) {

        // The callback may run on any thread, and LiveData values must be set on the main thread,
        // so each write is launched on Dispatchers.Main.
        localWeatherDataSource.fetch(
            requestCode = requestCode,
            latitude = latitude,
            longitude = longitude,
            lang = lang,
            callback = { rqCode, weather ->
                GlobalScope.launch(Dispatchers.Main) {
                    // The key is the code the source hands back, not the requestCode captured by
                    // this method.
                    liveDataSource.getWeather(rqCode).value = weather
                } },
            responseCodeCallback = responseCodeCallback)
    }


    /* past weather */

    suspend fun fetchPastWeather(requestCode: String = "default",
                                  latitude: Double,
                                  longitude: Double,
                                  pastDate: Date,
                                  responseCodeCallback: (Int) -> Unit) {

        // Same flow as fetchLocalWeather, but the source is asked for weather at pastDate.
        pastWeatherDataSource.fetch(
            requestCode = requestCode,
            latitude = latitude,
            longitude = longitude,
            pastDate = pastDate,
            callback = { rqCode, weather ->
                GlobalScope.launch(Dispatchers.Main) {
                    liveDataSource.getWeather(rqCode).value = weather
                } },
            responseCodeCallback = responseCodeCallback)
    }


    suspend fun clear(requestCode: String) {

        // The null is posted like any other write, so clear can return before observers of this
        // code see the holder emptied.
        GlobalScope.launch(Dispatchers.Main) {
            liveDataSource.getWeather(requestCode).value = null
        }
    }


    /* disk */

    fun store() {
        GlobalScope.launch(Dispatchers.IO) {
            // getData is read inside the IO coroutine, so the saved snapshot reflects the holders
            // when the coroutine runs, not when store was called.
            diskDataSource.store(liveDataSource.getData())
        }
    }

    suspend fun restore() {

        try {
            val restored = diskDataSource.open()

            // Each entry's key is a request code and its value is the weather restored into that
            // code's holder.
            for (rqPic in restored) {
                GlobalScope.launch(Dispatchers.Main) {
                    liveDataSource.getWeather(rqPic.key).value = rqPic.value
                }
            }
        } catch (ejected: Exception) {
            // A failure is only logged. Any entries already posted before the failure stay in
            // their holders.
            ejected.printStackTrace()
        }
    }
}
