/*
 * Declares one Retrofit GET whose path is the location string itself, with radius and client
 * credentials as query parameters and a String body.
 */
package mobi.cylerix.photowheater.data.weather.services.aeris

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Forecast {

    @GET("{latlng}")
    fun getObservations(@Path("latlng") latLng:String,
                        @Query("radius") radius:String,
                        @Query("client_id") clientId:String,
                        @Query("client_secret") secretKey: String):Call<String>
}
