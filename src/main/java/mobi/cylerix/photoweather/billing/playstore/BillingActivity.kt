/*
 * Keeps one premium-subscription state for the screens built on this activity. onCreate builds the
 * PlayStore and onDestroy releases it, so every call in between uses a live connection. Inventory
 * arrives through onInventoryUpdated and product prices through fetchProductData's callback. Each
 * replaces a cached list and is posted on EventBus, while isSubscriber and the getters read those
 * caches synchronously.
 */
package mobi.cylerix.photoweather.billing.playstore

import android.os.Bundle

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import mobi.cylerix.photoweather.billing.ProductDetails
import mobi.cylerix.photoweather.events.InventoryUpdatedEvent
import mobi.cylerix.photoweather.events.ProductDetailsFetchedEvent
import mobi.cylerix.photoweather.presentation.ui.activities.ConfigurationActivity

import org.greenrobot.eventbus.EventBus

/**
 * Owns the PlayStore connection while the activity lives and answers BillingProvider from the
 * verified inventory. Inventory and product changes are posted on EventBus.
 */
abstract class BillingActivity : ConfigurationActivity(), BillingProvider, PlayStore.PurchasingListener {

    private lateinit var playStore: PlayStore

    private var purchasedItemList: List<String> = emptyList()
    private var productDetailsList: List<ProductDetails> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // playStore is lateinit and set only here, so launchBillingFlow, fetchProductData and
        // onDestroy all rely on onCreate having run first.
        playStore = PlayStore(this, this)
    }

    override fun onDestroy() {
        playStore.destroy()
        super.onDestroy()
    }

    override fun launchBillingFlow() {
        playStore.initiatePurchaseFlow(this, SKU_SUBS_PREMIUM, BillingClient.SkuType.SUBS)
    }

    /**
     * Until the first onInventoryUpdated the list is empty, so this is false.
     */
    override fun isSubscriber(): Boolean = purchasedItemList.contains(SKU_SUBS_PREMIUM)

    override fun fetchProductData() {
        playStore.querySkuDetailsAsync(BillingClient.SkuType.SUBS, listOf(SKU_SUBS_PREMIUM)) { _, skuDetailsList ->
            productDetailsList = skuDetailsList.map {
                // An empty trial period becomes null, so ProductDetails carries null when the
                // subscription has no trial text.
                ProductDetails(it.sku, it.price, it.freeTrialPeriod.ifEmpty { null }, it.priceAmountMicros, it.priceCurrencyCode)
            }
            // The whole list is replaced, not merged, before subscribers are told.
            EventBus.getDefault().post(ProductDetailsFetchedEvent(productDetailsList))
        }
    }

    override fun getProductDetailsList(): List<ProductDetails> = productDetailsList

    override fun getPurchasedItemList(): List<String> = purchasedItemList

    /**
     * Purchase results are not used here; the subscription state changes only through
     * onInventoryUpdated.
     */
    override fun onPurchasesUpdatedSuccess(purchases: List<Purchase>?) {}

    override fun onInventoryUpdated(inventory: List<String>) {
        purchasedItemList = inventory
        EventBus.getDefault().post(InventoryUpdatedEvent(inventory))
    }

    companion object {
        /**
         * The store's subscription id is not part of this source; this placeholder names it.
         */
        const val SKU_SUBS_PREMIUM = "weathershot.playstore.pro"
    }
}
