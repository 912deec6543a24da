/*
 * Connects a geocoder lookup, an in-memory set of observable place lists keyed by request code,
 * and a JSON file on disk. Callers observe getPlaces for a key. fetch publishes geocoder results
 * under the key the data source hands back. store writes every list to disk on an IO coroutine,
 * and restore reads the file and republishes each list under its saved key.
 */
package mobi.cylerix.photowheater.data.places

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import mobi.cylerix.photowheater.data.places.datasources.DiskDataSource
import mobi.cylerix.photowheater.data.places.datasources.GeocoderRemoteDataSource
import mobi.cylerix.photowheater.data.places.datasources.LiveDataSource
import mobi.cylerix.photowheater.data.places.datasources.RemoteDataSource

class PlacesRepository(context: Context) {

    private val localDataSource = LiveDataSource()

    private val remoteDataSource: RemoteDataSource = GeocoderRemoteDataSource(context)
    private val diskDataSource = DiskDataSource(context)

    /**
     * Asking for a key that was never filled creates an empty entry, so observers can attach
     * before any fetch.
     */
    fun getPlaces(requestCode: String = "default"): LiveData<List<PlaceData>> = localDataSource.getPlaces(requestCode)

    suspend fun fetch(requestCode: String = "default", latitude: Double, longitude: Double) {
        println("PlacesRepository.fetch")
        remoteDataSource.fetch(requestCode, latitude, longitude) { rqCode, data ->
            GlobalScope.launch(Dispatchers.Main) {
                // LiveData.value may only be set on the main thread, which is why each callback
                // result is posted to Dispatchers.Main.
                localDataSource.getPlaces(rqCode).value = data
            }
        }
    }

    suspend fun clear(requestCode: String) {
        GlobalScope.launch(Dispatchers.Main) {
            // An empty list is published instead of removing the key, so existing observers stay
            // attached and simply see no places.
            localDataSource.getPlaces(requestCode).value = emptyList()
        }
    }

    fun store() {
        GlobalScope.launch(Dispatchers.IO) {
            val data = localDataSource.getData()
            diskDataSource.store(data)
        }
    }

    suspend fun restore() {
        try {
            // When nothing has been stored yet, open throws and the exception is printed below,
            // which leaves every list unchanged.
            val opened = diskDataSource.open()
            opened.forEach {
                GlobalScope.launch(Dispatchers.Main) {
                    localDataSource.getPlaces(it.key).value = it.value
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
