/*
 * Holds skins-set details in a map keyed by set id, filled from a JSON array in a file or an
 * asset; the catalog repository resolves set ids through find.
 */
package mobi.cylerix.photoweather.overlays.repository.impl

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import mobi.cylerix.photoweather.overlays.data.SkinSetDetails
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository

class SkinsSetsRepositoryImpl : SkinsSetsRepository {
    /**
     * Loads merge into this map, so an entry whose id is already present replaces the stored
     * details; within one array the last duplicate wins.
     */
    private val data = mutableMapOf<String, SkinSetDetails>()

    /**
     * FileReader throws FileNotFoundException when the path does not exist; the asset variant
     * parses the same array format.
     */
    @Throws(FileNotFoundException::class)
    override fun loadFromFile(path: String) {
        val fileReader = FileReader(path)
        val jsonReader = JsonReader(fileReader)
        val source = Gson().fromJson<Array<SkinSetDetails>>(jsonReader, Array<SkinSetDetails>::class.java)
        data.putAll(source.associateBy { it.id })
    }

    override fun loadFromAssets(assets: AssetManager, path: String) {
        val type: Type = object : TypeToken<Array<SkinSetDetails>>() {}.type
        val streamReader = InputStreamReader(assets.open(path))
        val jsonReader = JsonReader(streamReader)
        val source = Gson().fromJson<Array<SkinSetDetails>>(jsonReader, type)
        data.putAll(source.associateBy { it.id })
    }

    override fun find(id: String): SkinSetDetails? {
        return data[id]
    }
}
