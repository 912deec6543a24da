/*
 * Saves a FrequencyCapsManager's exported history as pretty-printed JSON in a private app file and
 * loads it back into the manager. save serializes host.export() with Gson. restore parses the same
 * file into a map from Int to a list of dates and passes it to importHistory. Both methods must
 * share the path and date pattern; the pattern has no milliseconds or zone, so dates round-trip at
 * whole seconds in local time. Any exception is printed and not rethrown.
 */
package mobi.cylerix.photoweather.data.loader

import android.content.Context

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.util.Date

import mobi.cylerix.commonandroid.control.FrequencyCapsManager
import mobi.cylerix.commonjava.tools.IOTools

class FrequencyCapManagerSaver constructor(
    val context: Context
) : FrequencyCapsManager.Saver {

    val path: String = "frequency_caps_manager_history_50000043"

    override fun save(host: FrequencyCapsManager) {
        val frequencyCapsManagerHistory = host.export()
        val gson = GsonBuilder()
            .setPrettyPrinting()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create()
        try {
            val historyString = gson.toJson(frequencyCapsManagerHistory)
            // MODE_PRIVATE replaces any earlier file rather than appending to it.
            IOTools.write(
                context.openFileOutput(path, Context.MODE_PRIVATE),
                historyString.toByteArray()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun restore(host: FrequencyCapsManager) {
        try {
            val historyString = String(IOTools.read(context.openFileInput(path)))
            // A missing file makes openFileInput throw into the catch. An empty file is skipped,
            // and the host is left as it was.
            if (historyString.isNotEmpty()) {
                val gson = GsonBuilder()
                    .setPrettyPrinting()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .create()
                // The TypeToken keeps the generic key and element types that erasure would drop,
                // so Gson builds Int keys and Date items.
                val historyType = object : TypeToken<HashMap<Int, ArrayList<Date>>>() {}.type
                val frequencyCapsManagerHistory =
                    gson.fromJson<Map<Int, List<Date>>>(historyString, historyType)
                host.importHistory(frequencyCapsManagerHistory)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
