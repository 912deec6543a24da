/*
 * Declares Retrofit lookups that turn a geoposition string into a location search result, returned
 * as a raw String body.
 */
package mobi.cylerix.photowheater.data.weather.services.accuweather

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface Location {

    @GET("v1/cities/geoposition/search")
    fun getLocationKey(@Query("q") latLon:String,
                       @Query("apikey") apiKey:String):Call<String>

    /**
     * Overload of the same search that also sends a language query parameter.
     */
    @GET("v1/cities/geoposition/search")
    fun getLocationKey(@Query("q") latLon:String,
                       @Query("apikey") apiKey:String,
                       @Query("language") language:String):Call<String>
}
