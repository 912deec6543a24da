/*
 * Declares a suspending lookup of places near a coordinate, with results handed to a callback
 * alongside a string.
 */
package mobi.cylerix.photowheater.data.places.datasources

import mobi.cylerix.photowheater.data.places.PlaceData

interface RemoteDataSource {

    suspend fun fetch(requestCode: String = "default",
                      latitude: Double,
                      longitude: Double,
                      callback: (String, List<PlaceData>) -> Unit)
}
