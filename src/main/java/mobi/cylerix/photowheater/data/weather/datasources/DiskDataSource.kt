/*
 * Saves a string-keyed map of weather data to one app-private file as pretty-printed Gson JSON and
 * reads it back. Each store replaces the whole file. open throws if store has never written the
 * file.
 */
package mobi.cylerix.photowheater.data.weather.datasources

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import mobi.cylerix.commonjava.tools.IOTools
import mobi.cylerix.photowheater.data.weather.models.WeatherData

class DiskDataSource(val context: Context) {

    companion object {
        const val PATH = "dark_sky_disk_cache"
    }

    private val gson: Gson

    init {
        gson = GsonBuilder().setPrettyPrinting().create()
    }

    suspend fun store(data: Map<String, WeatherData>) {
        val json = gson.toJson(data)
        val out = context.openFileOutput(PATH, Context.MODE_PRIVATE)
        IOTools.write(out, json.toByteArray())
    }

    suspend fun open(): Map<String, WeatherData> {
        val input = context.openFileInput(PATH)
        val data = IOTools.read(input)
        val json = String(data)
        // The anonymous TypeToken subclass keeps the generic arguments, so Gson builds a
        // Map<String, WeatherData> rather than a map of untyped values.
        val type = object : TypeToken<Map<String, WeatherData>>() {}.type
        return gson.fromJson(json, type)
    }

}
