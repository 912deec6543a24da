/*
 * Builds the skin catalog from a loaded list of skins-set entries, each a set id with its skin
 * ids, and consults three injected repositories. Loading appends parsed JSON to the shared data
 * list, so a load has to happen before any query. getAbstractStructure works on a copy of that
 * list: it may prepend a recommended entry, orders the sets by availability and then by event, and
 * drops expired sets. getElementData turns that result into entries by resolving every set id and
 * skin id through the sets and skins repositories.
 */
package mobi.cylerix.photoweather.overlays.repository.impl

import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.InputStreamReader
import mobi.cylerix.commonjava.collect.ObservableArrayList
import mobi.cylerix.photoweather.fragments.skincatalog.a.SkinSetEntry
import mobi.cylerix.photoweather.fragments.skincatalog.b.SkinEntry
import mobi.cylerix.photoweather.overlays.data.Data
import mobi.cylerix.photoweather.overlays.repository.RecommendedSkinRepository
import mobi.cylerix.photoweather.overlays.repository.SkinCatalogRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsSetsRepository

class SkinCatalogRepositoryImpl(
    private var skinSetRepository: SkinsSetsRepository,
    private val skinsRepository: SkinsRepository,
    private val recommendedSkinRepository: RecommendedSkinRepository
) : SkinCatalogRepository {
    /**
     * Base structure in load order. Each load appends to it, and getBaseStructure hands out this
     * same list.
     */
    val data = ObservableArrayList<Data>()

    /**
     * Parses the file as a JSON array of Data and appends it to data; FileReader throws
     * FileNotFoundException when the path is missing.
     */
    @Throws(FileNotFoundException::class)
    override fun loadFromFile(path: String) {
        val type = object : TypeToken<ObservableArrayList<Data>>() {}.type
        val fileReader = FileReader(path)
        val jsonReader = JsonReader(fileReader)
        val structure = Gson().fromJson<ObservableArrayList<Data>>(jsonReader, type)
        data.addAll(structure)
    }

    /**
     * Same parsing as loadFromFile, but it reads the named asset.
     */
    override fun loadFromAssets(assets: AssetManager, path: String) {
        val type = object : TypeToken<ObservableArrayList<Data>>() {}.type
        val streamReader = InputStreamReader(assets.open(path))
        val jsonReader = JsonReader(streamReader)
        val structure = Gson().fromJson<ObservableArrayList<Data>>(jsonReader, type)
        data.addAll(structure)
    }

    override fun getAbstractStructure(
        subscriber: Boolean,
        purchasesSkuList: List<String>
    ): List<Data> {
        // Works on a copy, so the sorts and the removal below leave the base structure unchanged.
        val structure = data.toMutableList()
        val recommendedSkinsIds = recommendedSkinRepository.queryAll()
        // Keeps a recommended skin only if the sets repository knows the first base set that lists
        // it. The kept ids form one entry with id recommended at index 0.
        if (recommendedSkinsIds.isNotEmpty()) {
            val recommendedCollection = ObservableArrayList<String>()
            for (skinId in recommendedSkinsIds) {
                val skinSetIdContainsRecommendedSkin = findSkinSetIdContainsSkinIdInBaseCollection(skinId)
                if (skinSetIdContainsRecommendedSkin != null) {
                    val isSkinSetAvailableAsFree = skinSetRepository.find(skinSetIdContainsRecommendedSkin) != null
                    if (isSkinSetAvailableAsFree) {
                        recommendedCollection.add(skinId)
                    }
                }
            }

            if (recommendedCollection.size > 0) {
                structure.add(0, Data("recommended", recommendedCollection))
            }
        }

        // Both sorts are stable, so the second keeps the first's order within each group. First,
        // sets that fail the availability check and ids unknown to the sets repository move after
        // available sets. Then events and unknown ids move to the front. Example: [recommended, A
        // free, B locked, C locked event] becomes [A, recommended, B, C], then [recommended, C, A,
        // B].
        if (structure.size > 1) {
            structure.sortWith(Comparator { left, right -> // Locked skins sets shouldn't be on top.
                val isLeftDataDefault = skinSetRepository.find(left.id)?.run {
                    !isAvailable(id, subscriber, purchasesSkuList)
                } ?: true
                val isRightDataDefault = skinSetRepository.find(right.id)?.run {
                    !isAvailable(id, subscriber, purchasesSkuList)
                } ?: true
                compareValues(isLeftDataDefault, isRightDataDefault)
            })
        }

        if (structure.size > 1) {
            structure.sortWith(Comparator { left, right -> // Event skins sets go on top.
                val isLeftDataDefault = skinSetRepository.find(left.id)?.run {
                    !isEvent
                } ?: false
                val isRightDataDefault = skinSetRepository.find(right.id)?.run {
                    !isEvent
                } ?: false
                compareValues(isLeftDataDefault, isRightDataDefault)
            })
        }

        // Expired sets are dropped only after sorting; ids unknown to the sets repository are
        // kept.
        structure.removeAll { data ->
            skinSetRepository.find(data.id)?.isExpired ?: false
        }
        return structure
    }

    override fun getBaseStructure(): List<Data> {
        return data
    }

    /**
     * Scans the sets in load order and returns the first set id that lists skinId, or null if none
     * does. With sets X[s1] and Y[s1,s2], s1 gives X.
     */
    override fun findSkinSetIdContainsSkinIdInBaseCollection(skinId: String): String? {
        val skinSetIdCollection = mutableListOf<String>()
        for (data in data) {
            val skinsSetId = data.id
            val skinsIds = data.skinsIds
            for (singleSkinId in skinsIds) {
                if (singleSkinId == skinId) {
                    skinSetIdCollection.add(skinsSetId)
                }
            }
        }
        val isSkinSetIdFound = skinSetIdCollection.isNotEmpty()
        return if (isSkinSetIdFound) {
            skinSetIdCollection[0]
        } else {
            null
        }
    }

    /**
     * Returns true as soon as a set in collection lists requestedSkinId and is available; the
     * outer break ends the scan after the inner loop finds one.
     */
    private fun isAvailableInAnyCollection(
        requestedSkinId: String,
        collection: List<Data>,
        isUserSubscribedToPlus: Boolean,
        userPurchasesSkuList: List<String>
    ): Boolean {
        var isAvailable = false
        for (data in collection) {
            val skinsSetId = data.id
            val skinsIds = data.skinsIds
            for (skinId in skinsIds) {
                if (skinId == requestedSkinId) {
                    val isSkinSetAvailable = isAvailable(
                        skinsSetId, isUserSubscribedToPlus,
                        userPurchasesSkuList
                    )
                    if (isSkinSetAvailable) {
                        isAvailable = true
                        break
                    }
                }
            }
            if (isAvailable) break
        }
        return isAvailable
    }

    /**
     * The set id has to be known to the sets repository, or the non-null assertion throws
     * NullPointerException. Free sets are always available; premium sets are available only with a
     * subscription or when their sku is among the purchases.
     */
    private fun isAvailable(
        skinSetId: String,
        isUserSubscribedToPlus: Boolean,
        userPurchasesSkuList: List<String>
    ): Boolean {
        val details = skinSetRepository.find(skinSetId)!!
        return when {
            !details.premium -> { // is free skin set
                true
            }
            isUserSubscribedToPlus -> { // is premium skin set with active subscription
                true
            }
            details.sku in userPurchasesSkuList -> { // is premium, single purchased skin set
                true
            }
            else -> { // is premium skin set and not subscribed
                false
            }
        }
    }

    /**
     * Every entry id, including recommended when it was added, has to resolve in the sets
     * repository, and every skin id in the skins repository. Otherwise NoSuchElementException
     * carrying that id is thrown. Skins keep the entry's order.
     */
    override fun getElementData(
        subscriber: Boolean,
        purchasesSkuList: List<String>
    ): ObservableArrayList<SkinSetEntry> {
        val abstractStructure = getAbstractStructure(subscriber, purchasesSkuList)
        val result = ObservableArrayList<SkinSetEntry>()
        for (data in abstractStructure) {
            val wrapper = skinSetRepository.find(data.id)
            if (wrapper != null) {
                val skinsIds = data.skinsIds
                val personalData = ObservableArrayList<SkinEntry>()
                for (skinId in skinsIds) {
                    val skin = skinsRepository.find(skinId)
                    if (skin != null) {
                        val personalElement = SkinEntry(wrapper.id, skin.id)
                        personalData.add(personalElement)
                    } else {
                        throw NoSuchElementException(skinId)
                    }
                }
                val element = SkinSetEntry(wrapper.id, personalData)
                result.add(element)
            } else {
                throw NoSuchElementException(data.id)
            }
        }
        return result
    }
}
