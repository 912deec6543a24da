/*
 * Retrofit interface for current conditions by location key, with an overload that adds a language
 * query; both keep details=true in the fixed path.
 */
package mobi.cylerix.photowheater.data.weather.services.accuweather

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CurrentConditions {

    /**
     * details=true adds RealFeel, wind, UV index, pressure and precipitation, which the parser
     * reads.
     */
    @GET("v1/{locationKey}?details=true")
    fun getCurrentConditions(@Path("locationKey") locationKey: String,
                             @Query("apikey") apiKey: String): Call<String?>

    /**
     * The same request with language added as a query parameter.
     */
    @GET("v1/{locationKey}?details=true")
    fun getCurrentConditions(@Path("locationKey") locationKey: String,
                             @Query("apikey") apiKey: String,
                             @Query("language") language: String): Call<String?>
}
