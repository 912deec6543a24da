/*
 * Turns a latitude/longitude string into the raw text of a location lookup, suspending the caller
 * until a callback-based Retrofit call completes. fetch wraps the enqueued call in a cancellable
 * continuation and reports each HTTP response code to responseCodeCallback before resuming. If the
 * server answers 400 with a message mentioning language, fetchWithDefaultLanguage sends a second
 * request without the language and resumes the same continuation, so the caller still gets a
 * single result. Unsuccessful responses and transport failures resume with an exception.
 */
package mobi.cylerix.photowheater.data.weather.datasources.accuweather

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.cylerix.photowheater.data.util.ToStringConverterFactory
import mobi.cylerix.photowheater.data.weather.services.accuweather.Location
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class LocationDataSource : AccuDataSource {

    /**
     * Built once per instance; its callbacks receive String bodies, so any parsing is left to the
     * caller.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(ToStringConverterFactory())
        .build()
    private val api: Location = retrofit.create(Location::class.java)

    suspend fun fetch(latLon: String, language: String, responseCodeCallback: (responseCode: Int) -> Unit): String {
        return suspendCancellableCoroutine { continuation ->
            val locationKey = api.getLocationKey(latLon, "YOUR_ACCUWEATHER_API_KEY", language)
            Log.d(TAG, "request=${locationKey.request()}")
            locationKey.enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // This runs for every response, including the 400 that triggers the retry, so
                    // the callback can fire twice for one fetch.
                    responseCodeCallback(response.code())
                    val body = response.body()
                    // A success with a null body goes to the error branch rather than resuming
                    // with null, because the continuation expects a non-null String.
                    if (response.isSuccessful && body != null) {
                        continuation.resume(body)
                    } else {
                        // The requested language was rejected, so retry with the API's default one
                        if (response.code() == 400 && response.message().contains("language", true)) {
                            fetchWithDefaultLanguage(latLon, responseCodeCallback, continuation)
                            // The retry now owns the continuation and resumes it, so this callback
                            // must not resume it as well.
                            return
                        }
                        val exception = Exception("responseCode=${response.code()}, ${response.errorBody()?.string()}")
                        continuation.resumeWithException(exception)
                    }
                }

                override fun onFailure(call: Call<String>, throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }
            })
        }
    }

    private fun fetchWithDefaultLanguage(
        latLon: String,
        responseCodeCallback: (responseCode: Int) -> Unit,
        continuation: CancellableContinuation<String>
    ) {
        // Same query with the language omitted; this path does not retry, so a second rejection
        // ends in an exception.
        val locationKey = api.getLocationKey(latLon, "YOUR_ACCUWEATHER_API_KEY")
        Log.d(TAG, "request=${locationKey.request()}")
        locationKey.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                responseCodeCallback(response.code())
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    continuation.resume(body)
                } else {
                    val exception = Exception("responseCode=${response.code()}, ${response.errorBody()?.string()}")
                    continuation.resumeWithException(exception)
                }
            }

            override fun onFailure(call: Call<String>, throwable: Throwable) {
                continuation.resumeWithException(throwable)
            }
        })
    }

    companion object {
        const val TAG = "LocationDataSource"

        const val BASE_URL = "https://dataservice.accuweather.com/locations/"
    }

}
