/*
 * Keeps one MutableLiveData per key, so every caller asking for the same key shares one holder,
 * and can snapshot the current values.
 */
package mobi.cylerix.photowheater.data.weather.datasources

import androidx.lifecycle.MutableLiveData
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class LiveDataSource {

    private val cache: MutableMap<String, MutableLiveData<WeatherData>> = mutableMapOf()

    fun getWeather(key: String): MutableLiveData<WeatherData> {
        return cache.getOrPut(key) { MutableLiveData() }
    }

    /**
     * Keys whose LiveData has no value yet are left out. The result is a new map, separate from
     * the cache.
     */
    internal fun getData(): Map<String, WeatherData> {
        return cache.mapNotNull { entry ->
            val data = entry.value.value
            if (data != null) entry.key to data else null
        }.toMap()
    }
}
