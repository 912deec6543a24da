/*
 * Fetches forecast data for a location key as a raw string, following the same
 * suspend-over-callback pattern as the current-conditions source. fetch enqueues a request with
 * the caller's language and suspends until the response or failure resumes the continuation. A 400
 * response whose message mentions the language hands the continuation to fetchWithDefaultLanguage,
 * which repeats the request without a language argument. The caller receives each HTTP code
 * through responseCodeCallback, once or twice per fetch.
 */
package mobi.cylerix.photowheater.data.weather.datasources.accuweather

import android.util.Log
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.cylerix.photowheater.data.util.ToStringConverterFactory
import mobi.cylerix.photowheater.data.weather.services.accuweather.Forecast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ForecastDataSource : AccuDataSource {
    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(ToStringConverterFactory())
        .build()
    /**
     * Proxy for the forecast service interface; each call to it builds a fresh Call that is
     * enqueued once.
     */
    private val api = retrofit.create(Forecast::class.java)

    suspend fun fetch(locationKey: String, language: String, responseCodeCallback: (responseCode: Int) -> Unit): String {
        return suspendCancellableCoroutine { cont ->
            val call = api.get5DayForecast(locationKey, "YOUR_ACCUWEATHER_API_KEY", language)
            Log.d(TAG, "request=${call.request()}")
            call.enqueue(object: Callback<String?> {
                override fun onResponse(
                    call: Call<String?>,
                    response: Response<String?>
                ) {
                    // Fires for every HTTP response, even one that triggers the fallback.
                    responseCodeCallback(response.code())
                    val responseBody = response.body()
                    // Both conditions are needed: a 2xx reply with no body would otherwise resume
                    // with null.
                    if (response.isSuccessful && (responseBody != null)) {
                        cont.resume(responseBody)
                    } else {
                        // For example, code 400 with message "Invalid Language" retries; code 400
                        // with "Bad Request" or code 401 throws.
                        if ((response.code() == 400) && response.message().contains("language", ignoreCase = true)) {
                            // Language is not supported - use default one
                            fetchWithDefaultLanguage(locationKey, responseCodeCallback, cont)
                            return
                        }
                        cont.resumeWithException(Exception("responseCode=${response.code()}, ${response.errorBody()?.string()}"))
                    }
                }
                // Network or conversion errors reach the caller as the original throwable.
                override fun onFailure(call: Call<String?>, t: Throwable) {
                    cont.resumeWithException(t)
                }
            })
        }
    }

    /**
     * Resumes the continuation it receives from fetch, so it must be the only path left to resume
     * it.
     */
    private fun fetchWithDefaultLanguage(locationKey: String, responseCodeCallback: (responseCode: Int) -> Unit, cont: CancellableContinuation<String>): Unit {
        val call = api.get5DayForecast(locationKey, "YOUR_ACCUWEATHER_API_KEY")
        Log.d(TAG, "request=${call.request()}")
        call.enqueue(object: Callback<String?> {
            override fun onResponse(
                call: Call<String?>,
                response: Response<String?>
            ) {
                responseCodeCallback(response.code())
                val responseBody = response.body()
                if ((response.isSuccessful) && (responseBody != null)) {
                    cont.resume(responseBody)
                } else {
                    // The error body is read into the message; it may be null, which prints as
                    // "null".
                    cont.resumeWithException(Exception("responseCode=${response.code()}, ${response.errorBody()?.string()}"))
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                cont.resumeWithException(t)
            }
        })
    }

    companion object {
        const val TAG = "ForecastDataSource"
        const val BASE_URL = "https://dataservice.accuweather.com/forecasts/"
    }
}
