/*
 * Holds one observable place list per key, created on first request, so every caller asking for
 * the same key shares one instance.
 */
package mobi.cylerix.photowheater.data.places.datasources

import androidx.lifecycle.MutableLiveData
import mobi.cylerix.photowheater.data.places.PlaceData

class LiveDataSource {

    private val cache = mutableMapOf<String, MutableLiveData<List<PlaceData>>>()

    fun getPlaces(key: String): MutableLiveData<List<PlaceData>> {
        // Creates the entry only when missing. Its value stays null until something is posted.
        return cache.getOrPut(key, { MutableLiveData() })
    }

    //  snapshot of every cached list, copied
    internal fun getData() = cache.mapValues { (it.value.value ?: listOf()).map { place -> place } }

}
