/*
 * Loads recommended skin ids once, at construction, from the recommended.json asset, and serves
 * them in the reverse of their order in the file.
 */
package mobi.cylerix.photoweather.overlays.repository.impl

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.IOException
import java.io.InputStreamReader
import mobi.cylerix.photoweather.overlays.repository.RecommendedSkinRepository

class RecommendedSkinRepositoryImpl(
    private val context: Context
) : RecommendedSkinRepository {
    private val gson = GsonBuilder().setPrettyPrinting().create()
    private val data = mutableListOf<String>()

    /**
     * An IOException is only printed and leaves the list empty; a file of ["a","b","c"] ends up as
     * c, b, a.
     */
    init {
        try {
            val inputStream = context.assets.open("recommended.json")
            val type = object : TypeToken<List<String>>() {}.type
            val source = gson.fromJson<List<String>>(JsonReader(InputStreamReader(inputStream)), type)
            this.data.addAll(source)
            this.data.reverse()
        } catch (exception: IOException) {
            exception.printStackTrace()
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    override fun queryAll(): List<String> {
        return data
    }
}
