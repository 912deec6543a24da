/*
 * Holds skin details in a map keyed by skin id, filled from a JSON array read from a file or an
 * asset and queried through find.
 */
package mobi.cylerix.photoweather.overlays.repository.impl

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.InputStreamReader
import mobi.cylerix.photoweather.overlays.data.SkinDetails
import mobi.cylerix.photoweather.overlays.repository.SkinsRepository

class SkinsRepositoryImpl : SkinsRepository {
    /**
     * Each load merges into this map, so a later entry with an existing id replaces the earlier
     * one; within one array the last duplicate wins.
     */
    private val data = mutableMapOf<String, SkinDetails>()

    @Throws(FileNotFoundException::class)
    override fun loadFromFile(path: String) {
        val fileReader = FileReader(path)
        val jsonReader = JsonReader(fileReader)
        val source = Gson().fromJson<Array<SkinDetails>>(jsonReader, Array<SkinDetails>::class.java)
        data.putAll(source.associateBy { it.id })
    }

    override fun loadFromAssets(assets: AssetManager, path: String) {
        val type = object : TypeToken<Array<SkinDetails>>() {}.type
        val streamReader = InputStreamReader(assets.open(path))
        val jsonReader = JsonReader(streamReader)
        val source = Gson().fromJson<Array<SkinDetails>>(jsonReader, type)
        data.putAll(source.associateBy { it.id })
    }

    /**
     * Returns null for an id that no load has supplied.
     */
    override fun find(id: String): SkinDetails? {
        return data[id]
    }
}
