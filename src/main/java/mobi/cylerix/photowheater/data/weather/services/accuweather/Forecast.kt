/*
 * Declares Retrofit calls for a five-day daily forecast by location key, with the body returned as
 * an unparsed String.
 */
package mobi.cylerix.photowheater.data.weather.services.accuweather

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Forecast {

    /**
     * The location key fills the path segment, while the API key goes as a query parameter.
     */
    @GET("v1/daily/5day/{locationKey}")
    fun get5DayForecast(@Path("locationKey") locationKey:String,
                        @Query("apikey") apiKey:String):Call<String>

    /**
     * Same path as the two-argument form, plus a language query parameter.
     */
    @GET("v1/daily/5day/{locationKey}")
    fun get5DayForecast(@Path("locationKey") locationKey:String,
                        @Query("apikey") apiKey:String,
                        @Query("language") language:String):Call<String>

}
