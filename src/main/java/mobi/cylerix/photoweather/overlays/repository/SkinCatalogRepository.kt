package mobi.cylerix.photoweather.overlays.repository

import android.content.res.AssetManager
import java.io.FileNotFoundException
import mobi.cylerix.commonjava.collect.ObservableArrayList
import mobi.cylerix.photoweather.fragments.skincatalog.a.SkinSetEntry
import mobi.cylerix.photoweather.overlays.data.Data

interface SkinCatalogRepository {
    /**
     * Returns the structure of skins sets sorted for the catalog,
     * with a recommended collection added if there is one and expired skins sets removed.
     * @see Data
     * @see SkinDetails
     */
    fun getAbstractStructure(
        subscriber: Boolean,
        purchasesSkuList: List<String>
    ): List<Data>

    /**
     * Creates element data for every skins set and its skins in the abstract structure.
     * @see SkinSetEntry
     * @see SkinEntry
     */
    fun getElementData(
        subscriber: Boolean,
        purchasesSkuList: List<String>
    ): ObservableArrayList<SkinSetEntry>

    /**
     * Returns the skins sets structure as it was loaded.
     * @see [getAbstractStructure]
     * @see Data
     */
    fun getBaseStructure(): List<Data>

    /**
     * Returns the skins set identifier, which belongs to one of the sets in which
     * the base structure of the skin catalog contains the skin with the given id.
     */
    fun findSkinSetIdContainsSkinIdInBaseCollection(skinId: String): String?

    @Throws(FileNotFoundException::class)
    fun loadFromFile(path: String)
    /**
     * Opening the asset can still throw an IOException, even though none is declared here.
     */
    fun loadFromAssets(assets: AssetManager, path: String)
}
