/*
 * Contract for looking up skins-set details by id, filled by loading them from a file path or from
 * app assets.
 */
package mobi.cylerix.photoweather.overlays.repository

import android.content.res.AssetManager
import java.io.FileNotFoundException
import mobi.cylerix.photoweather.overlays.data.SkinSetDetails

interface SkinsSetsRepository {
    fun find(id: String): SkinSetDetails?

    @Throws(FileNotFoundException::class)
    fun loadFromFile(path: String)
    fun loadFromAssets(assets: AssetManager, path: String)
}
