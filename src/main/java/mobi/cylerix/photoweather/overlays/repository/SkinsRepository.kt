/*
 * Contract for looking up skin details by id, filled by loading them from a file path or from app
 * assets.
 */
package mobi.cylerix.photoweather.overlays.repository

import android.content.res.AssetManager
import java.io.FileNotFoundException
import mobi.cylerix.photoweather.overlays.data.SkinDetails

interface SkinsRepository {
    fun find(id: String): SkinDetails?

    @Throws(FileNotFoundException::class)
    fun loadFromFile(path: String)
    fun loadFromAssets(assets: AssetManager, path: String)
}
