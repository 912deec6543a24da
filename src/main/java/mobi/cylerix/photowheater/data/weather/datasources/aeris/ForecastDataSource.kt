/*
 * Wraps one Retrofit call to the forecasts endpoint in a suspend function. fetch builds the
 * request from a "lat,lon" string, logs it and enqueues it. It then resumes with the raw body text
 * on success or with an exception otherwise. The response-code callback runs before that outcome,
 * so callers see the code even when fetch throws.
 */
package mobi.cylerix.photowheater.data.weather.datasources.aeris

import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import mobi.cylerix.photowheater.data.util.ToStringConverterFactory
import mobi.cylerix.photowheater.data.weather.services.aeris.Forecast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ForecastDataSource : AerisDataSource {
    /**
     * One Retrofit per instance; the String converter makes calls return the body as text.
     */
    private val retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(ToStringConverterFactory())
        .build()
    private val api = retrofit.create(Forecast::class.java)

    suspend fun fetch(latitude: Double, longitude: Double, responseCodeCallback: (responseCode: Int) -> Unit): String {
        // Suspends until exactly one of the two callbacks resumes it.
        return suspendCancellableCoroutine { cont ->
            val call = api.getObservations("$latitude,$longitude", "50mi",
                AerisDataSource.CLIENT_ID, AerisDataSource.CLIENT_SECRET)
            Log.d(TAG, "request=${call.request()}")
            call.enqueue(object: Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // Runs for every HTTP response, never for network errors, which reach
                    // onFailure instead.
                    responseCodeCallback(response.code())
                    val responseBody = response.body()
                    // A successful response with no body also counts as a failure.
                    if (response.isSuccessful && (responseBody != null)) {
                        cont.resume(responseBody)
                    } else {
                        cont.resumeWithException(Exception("responseCode=${response.code()}, ${response.errorBody()?.string()}"))
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    cont.resumeWithException(t)
                }
            })
        }
    }

    companion object {
        const val TAG = "AerisForecastDataSource"
        const val BASE_URL = "https://api.aerisapi.com/forecasts/"
    }
}
