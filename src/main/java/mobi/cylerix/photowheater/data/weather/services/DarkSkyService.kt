/*
 * Retrofit description of one GET whose path is the key followed by "lat,lon", with the body kept
 * as raw text. For example, key k with 1.5 and 2.0 requests k/1.5,2.0.
 */
package mobi.cylerix.photowheater.data.weather.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DarkSkyService {

    /**
     * The forecast for one point; exclude names the blocks left out, comma separated, and units
     * "ca" gives °C and km/h.
     */
    @GET("{key}/{lat},{lon}")
    fun getForecast(@Path("key") key: String,
                    @Path("lat") lat: Double,
                    @Path("lon") lon: Double,
                    @Query("exclude") exclude: String,
                    @Query("lang") lang: String,
                    @Query("units") units: String): Call<String>
}
