/*
 * Declares one Retrofit past-weather request whose whole response body comes back as an unparsed
 * String.
 */
package mobi.cylerix.photowheater.data.weather.services

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface WorldWeatherOnlineService {

    /**
     * The relative path resolves against the Retrofit base URL, and all five arguments are sent as
     * query parameters.
     */
    @GET("past-weather.ashx/")
    fun request(@Query("key") key:String,
                @Query("q") latLng:String,
                @Query("date") date:String,
                @Query("enddate") endDate:String,
                @Query("format") format:String):Call<String>
}
