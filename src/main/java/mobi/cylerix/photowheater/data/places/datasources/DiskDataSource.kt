/*
 * Saves the map of request codes to place lists as pretty-printed JSON in one app-private file,
 * and reads it back.
 */
package mobi.cylerix.photowheater.data.places.datasources

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import mobi.cylerix.commonjava.tools.IOTools
import mobi.cylerix.photowheater.data.places.PlaceData
import java.io.FileNotFoundException

class DiskDataSource(val context: Context) {

    companion object {
        const val PATH = "disk"
    }

    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun store(data: Map<String, List<PlaceData>>) {
        gson.toJson(data).toByteArray().let {
            // MODE_PRIVATE replaces any earlier file, so each store overwrites the whole saved
            // map.
            context.openFileOutput(PATH, Context.MODE_PRIVATE).run {
                IOTools.write(this, it)
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun open(): Map<String, List<PlaceData>> {
        val bytes = IOTools.read(context.openFileInput(PATH))
        val string = String(bytes)
        // The TypeToken keeps the generic type, so Gson builds PlaceData lists instead of plain
        // maps.
        val type = object : TypeToken<Map<String, List<PlaceData>>>() {}.type
        return gson.fromJson(string, type)
    }

}
