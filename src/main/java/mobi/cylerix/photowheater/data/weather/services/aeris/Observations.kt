/*
 * Declares one Retrofit GET whose path segment comes from the caller's action value, with
 * location, radius and client credentials as query parameters.
 */
package mobi.cylerix.photowheater.data.weather.services.aeris

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface Observations {

    /**
     * Because action fills the path, one method can reach several paths under the base URL.
     */
    @GET("{action}/")
    fun getObservations(@Path("action") action:String,
                        @Query("p") latLng:String,
                        @Query("radius") radius:String,
                        @Query("client_id") clientId:String,
                        @Query("client_secret") secretKey: String):Call<String>
}
