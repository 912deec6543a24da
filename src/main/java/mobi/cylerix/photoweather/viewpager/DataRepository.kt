/*
 * Builds the pages for one skin set at a requested ratio. It finds the set in the catalog,
 * resolves each skin id through the skins repository, and asks each skin for its variant at that
 * ratio. The application context must implement OverlayProvider, and the activity must implement
 * BillingProvider. BillingProvider's subscriber status and purchased items are passed to the
 * catalog lookup. getPageDataList wraps each variant in a PageData and stores the pages in data,
 * while getViews returns the raw variants.
 */
package mobi.cylerix.photoweather.viewpager

import android.app.Activity
import android.os.Bundle
import mobi.cylerix.commonjava.extensions.indexOfFirst
import mobi.cylerix.photoweather.billing.playstore.BillingProvider
import mobi.cylerix.photoweather.overlays.OverlayProvider
import mobi.cylerix.photoweather.overlays.data.SkinDetails
import mobi.cylerix.photoweather.overlays.data.VariantAspectRatio
import mobi.cylerix.photoweather.overlays.repository.SkinCatalogRepository
import mobi.cylerix.photoweather.overlays.repository.SkinsRepository

class DataRepository(val activity: Activity) {

    /**
     * Refilled by each getPageDataList call. The returned list is this same instance, so a later
     * call also changes lists handed out earlier.
     */
    val data = mutableListOf<PageData>()

    var skinCatalogRepository: SkinCatalogRepository =
        (activity.applicationContext as OverlayProvider).skinCatalogRepository

    var skinsRepository: SkinsRepository =
        (activity.applicationContext as OverlayProvider).skinsRepository

    fun getPageDataList(skinSetId: String, ratio: String): List<PageData> {
        data.clear()

        val pageDataSet = skinCatalogRepository.run {
            val billingProvider = activity as BillingProvider
            val structures = getAbstractStructure(
                billingProvider.isSubscriber,
                billingProvider.purchasedItemList
            ).withIndex().toList()
            val skinIndex = structures.indexOfFirst(
                { it.value.id },
                skinSetId
            )
            structures[skinIndex].value.skinsIds
        }.map {
            // A skin id missing from the skins repository aborts the whole call with a
            // NoSuchElementException naming that id.
            val skinDetails: SkinDetails = skinsRepository.find(it) ?: throw NoSuchElementException(it)
            val variant = skinDetails.request(ratio)
            object : PageData {
                override fun getSkinId() = skinDetails.id
                override fun getClassName() = variant.className
                override fun getArguments() = variant.arguments
                override fun getBackgroundName() = variant.backgroundName
                // Reads user_data from the activity's current intent on every call. Without user
                // data, the bundle holds only background_name.
                override fun getBundle(): Bundle {
                    var bundle: Bundle? = null
                    val userData = activity.intent.getSerializableExtra("user_data") as UserData?
                    bundle = userData?.toBundle()
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    bundle.putString("background_name", getBackgroundName())

                    return bundle
                }
            }
        }

        data.addAll(pageDataSet)
        return data
    }

    fun getViews(skinSetId: String, ratio: String): List<VariantAspectRatio> {
        val views = ArrayList<VariantAspectRatio>()
        val pageDataSet = skinCatalogRepository.run {
            val billingProvider = activity as BillingProvider
            val structures = getAbstractStructure(
                billingProvider.isSubscriber,
                billingProvider.purchasedItemList
            ).withIndex().toList()
            val skinIndex = structures.indexOfFirst(
                { it.value.id },
                skinSetId
            )
            structures[skinIndex].value.skinsIds
        }.map {
            val skinDetails: SkinDetails = skinsRepository.find(it) ?: throw NoSuchElementException(it)
            val variant = skinDetails.request(ratio)
            views.add(variant)
        }
        return views
    }
}
