/*
 * Fetches a forecast over HTTP through Retrofit and hands the parsed result to the caller's
 * callback, tagged with the request code. The public fetch awaits the private one, which turns
 * Retrofit's callback-based enqueue into a suspending call. That call reports the HTTP status
 * first, then resumes with the raw body or with an exception. Nothing catches that exception, so
 * it propagates to the caller and the data callback is skipped on any failure.
 */
package mobi.cylerix.photowheater.data.weather.datasources

import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.cylerix.keys.SecureAPI
import mobi.cylerix.photowheater.data.util.ToStringConverterFactory
import mobi.cylerix.photowheater.data.weather.models.WeatherData
import mobi.cylerix.photowheater.data.weather.parsers.DarkSkyParser
import mobi.cylerix.photowheater.data.weather.services.DarkSkyService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DarkSkyDataSource : RemoteWeatherDataSource {

    /**
     * The base URL can be overridden with the "darksky.url" system property, and Retrofit requires
     * it to end in '/'. The converter factory is the only one registered, so calls declared as
     * Call<String> get the raw response body as text.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("darksky.url", "https://api.darksky.net/forecast/"))
        .addConverterFactory(ToStringConverterFactory())
        .build()
    private val parser: DarkSkyParser = DarkSkyParser()
    private val api: DarkSkyService = retrofit.create(DarkSkyService::class.java)

    private val apiKey = SecureAPI.darkSkyAPIKey()

    override suspend fun fetch(requestCode: String, latitude: Double, longitude: Double,
                               lang: String, callback: (String, WeatherData) -> Unit,
                               responseCodeCallback: (Int) -> Unit) {

        // Any network, status or parse error escapes from here, so callback runs only after a
        // successful response that parsed without throwing.
        val json = fetch(latitude, longitude, lang, responseCodeCallback)
        callback(requestCode, parser.parse(json))
    }

    private suspend fun fetch(latitude: Double, longitude: Double,
                              lang: String,
                              responseCodeCallback: (Int) -> Unit): String {

        // The coroutine stays suspended until one of the enqueue callbacks below resumes it,
        // exactly once.
        return suspendCancellableCoroutine { continuation ->

            val blocks = arrayOf("hourly", "flags", "minutely")
            // The blocks array is joined into the single comma-separated string
            // "hourly,flags,minutely" before it is passed to the service.
            val call: Call<String> = api.getForecast(apiKey, latitude, longitude, blocks.joinToString(","), lang, "ca")
            Log.d(TAG, "request=${call.request()}")
            call.enqueue(object: Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    continuation.resumeWithException(t)
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // The status is reported before the body is checked, so the caller sees it for
                    // error responses too. It is not reported when the request fails without any
                    // response (onFailure).
                    responseCodeCallback.invoke(response.code())
                    val body = response.body()
                    if(response.isSuccessful && body != null){
                        continuation.resume(body)
                    }else {
                        // A non-2xx status or a null body becomes an exception whose message holds
                        // the status code and the error body text.
                        continuation.resumeWithException(Exception("responseCode=${response.code()}, ${response.errorBody()?.string()}"))
                    }
                }
            })
        }
    }

    companion object {
        const val TAG = "DarkSkyDataSource"
    }
}
