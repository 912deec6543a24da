/*
 * Fetches weather for a single past day at a coordinate through Retrofit, parses it, and passes
 * the result with the request code to the callback. The private fetch turns enqueue into a
 * suspending call that reports the HTTP status and then resumes with the body or an exception.
 * Unlike the Dark Sky source, the public fetch catches failures itself, so callers never see an
 * exception. This class takes a Date instead of a language and does not implement
 * RemoteWeatherDataSource.
 */
package mobi.cylerix.photowheater.data.weather.datasources

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.cylerix.keys.SecureAPI
import mobi.cylerix.photowheater.data.util.ToStringConverterFactory
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.parsers.WorldWeatherOnlineParser
import mobi.cylerix.photowheater.data.weather.services.WorldWeatherOnlineService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WorldWeatherOnlineDataSource {

    /**
     * The base URL can be overridden with the "worldweatheronline.url" system property. The string
     * converter makes every call return the raw body text.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("worldweatheronline.url", "https://api.worldweatheronline.com/premium/v1/"))
        .addConverterFactory(ToStringConverterFactory())
        .build()
    private val parser: WorldWeatherOnlineParser = WorldWeatherOnlineParser()
    private val api: WorldWeatherOnlineService = retrofit.create(WorldWeatherOnlineService::class.java)

    private val apiKey = SecureAPI.worldWeatherOnlinePremiumKey()

    suspend fun fetch(requestCode: String, latitude: Double, longitude: Double,
                      pastDate: Date, callback: (String, WeatherData) -> Unit,
                      responseCodeCallback: (Int) -> Unit) {

        // A network error, bad status, null body or parse exception is logged here, and fetch
        // returns normally without calling callback. The caller only learns of it through a
        // missing callback and, for HTTP responses, through the status code.
        try {
            val json = fetch(latitude, longitude, pastDate, responseCodeCallback)
            callback(requestCode, parser.parse(json))
        }catch (error: Exception) {
            error.printStackTrace()
            Log.e(TAG, "", error)
        }
    }

    private suspend fun fetch(latitude: Double, longitude: Double,
                              pastDate: Date,
                              responseCodeCallback: (Int) -> Unit): String {

        return suspendCancellableCoroutine { continuation ->

            val location = "${latitude},${longitude}"
            // Start and end are both formatted from the same pastDate, so the request covers
            // exactly one calendar day.
            val startDate = getDateString(pastDate)
            val endDate = getDateString(pastDate)
            // The location is "latitude,longitude" in Kotlin's default Double formatting. For
            // example, 48.5 and 2.25 give "48.5,2.25".
            val call: Call<String> = api.request(apiKey, location, startDate, endDate, "json")
            Log.d(TAG, "request=${call.request()}")
            call.enqueue(object: Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    continuation.resumeWithException(t)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The status is reported for every HTTP response, including errors, but not
                    // when onFailure fires.
                    responseCodeCallback.invoke(response.code())
                    val body = response.body()
                    if(response.isSuccessful && body != null){
                        continuation.resume(body)
                    }else {
                        // The exception message is only the error body text, which is null when
                        // there is no error body.
                        continuation.resumeWithException(Exception(response.errorBody()?.string()))
                    }
                }
            })
        }
    }

    /**
     * A new formatter is made on each call. Locale.US keeps the digits ASCII, while the day is
     * taken in the JVM's default time zone.
     */
    private fun getDateString(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    companion object {
        const val TAG = "WWODataSource"
    }
}
