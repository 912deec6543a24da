package mobi.cylerix.photoweather.billing.playstore

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.io.IOException
import mobi.cylerix.photoweather.config.MyBuildConfig

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to it through BillingClient
 * and caches temporary states/data if needed
 */
class PlayStore(val context: Context, private val purchasingListener: PurchasingListener) : PurchasesUpdatedListener {

    companion object {
        var debug = false

        private const val TAG = "PlayStore"

        const val BILLING_MANAGER_NOT_INITIALIZED = -1
    }

    /**
     * The response code of the last billing client setup.
     *
     * Defaults to [BILLING_MANAGER_NOT_INITIALIZED].
     */
    var billingClientResponseCode: Int = BILLING_MANAGER_NOT_INITIALIZED
        private set

    private var mIsServiceConnected: Boolean = false
    private val inventory: MutableList<Purchase> = mutableListOf()
    internal lateinit var billingClient: BillingClient

    init {
        Log.d(TAG, "Creating Billing client.")
        // enablePendingPurchases() is required by the Billing library before build(), and
        // setListener(this) routes every purchase result to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build()

        Log.d(TAG, "Starting setup.")

        // Start setup. This is asynchronous and the specified listener will be called
        // once setup completes.
        val executeOnSuccess = Runnable {
            Log.d(TAG, "Setup successful. Querying inventory.")
            queryPurchases()
        }

        startConnection(executeOnSuccess)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {

        Log.d(TAG, "onPurchasesUpdated() called with: responseCode = [" + billingResult.responseCode + "], " + "inventory = [" + purchasesList + "]")

        if (isSuccess(billingResult.responseCode)) {
            if (purchasesList != null) {
                for (purchase in purchasesList) {
                    handlePurchase(purchase)
                }
            }

            // Receives the raw list, which may be null and includes purchases that failed
            // verification.
            purchasingListener.onPurchasesUpdatedSuccess(purchasesList)

            // When debug is true, only auto-renewing purchases are reported; otherwise every
            // verified purchase's SKU is reported.
            if (debug) {
                purchasingListener.onInventoryUpdated(inventory.filter { it.isAutoRenewing }.map { it.sku })
            } else {
                purchasingListener.onInventoryUpdated(inventory.map { it.sku })
            }
        }
        else {
            // Any non-OK code, including a user cancel, only logs and does not notify the
            // listener.
            Log.w(TAG, "onPurchasesUpdated() got unknown responseCode: " + billingResult.responseCode)
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        val originalJson = purchase.originalJson
        val signature = purchase.signature

        // Purchases that fail verification never reach the inventory. An IOException during
        // verification counts as a failed check.
        if (!verifyValidSignature(originalJson, signature)) {
            // Don't update UI, don't grant the user anything.
            Log.i(TAG, "Got a purchase: $purchase; but signature is bad. Skipping...")
            return
        }

        Log.d(TAG, "Got a verified purchase: $purchase")

        // inventory is not cleared here, so purchases from onPurchasesUpdated are added to
        // whatever the last queryPurchases loaded.
        inventory.add(purchase)
    }

    private fun startConnection(executeOnSuccess: Runnable) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(TAG, "onBillingSetupFinished() called with: responseCode = [" + billingResult.responseCode + "]")
                if (isSuccess(billingResult.responseCode)) {
                    mIsServiceConnected = true
                    // Runs before billingClientResponseCode is updated below, so code in
                    // executeOnSuccess still sees the previous setup code. On a failed setup the
                    // runnable is never run, and the request is dropped.
                    executeOnSuccess.run()
                }

                billingClientResponseCode = billingResult.responseCode

                // Runs after every setup attempt, successful or not, including each reconnect from
                // executeServiceRequest. Its result is only logged.
                billingClient.queryPurchaseHistoryAsync("subs") { result, purchaseHistoryRecordList ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        Log.d(TAG, "queryPurchaseHistoryAsync was successful with result: $purchaseHistoryRecordList")
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected() called")
                mIsServiceConnected = false
            }
        })
    }

    /**
     * Start a purchase flow.
     */
    fun initiatePurchaseFlow(activity: Activity, skuId: String, billingType: String) {
        initiatePurchaseFlow(activity, skuId, null, billingType)
    }

    /**
     * Start a purchase or subscription replace flow.
     */
    fun initiatePurchaseFlow(activity: Activity, skuId: String, oldSku: String?, @BillingClient.SkuType billingType: String) {
        val listener = { billingResult: BillingResult, skuDetailsList: List<SkuDetails> ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList.isNotEmpty()) {
                    // Only one SKU is requested, so the first entry is the matching one. An empty
                    // list or a non-OK result starts no flow.
                    val skuDetails = skuDetailsList[0]

                    val purchaseFlowRequest = Runnable {
                        Log.d(TAG, "Launching in-app purchase flow. Replace old SKU? ${oldSku != null}")
                        val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                        // If the client is not ready at launch time, the flow is skipped without
                        // notifying anyone.
                        if (billingClient.isReady) {
                            billingClient.launchBillingFlow(activity, purchaseParams)
                        }
                    }

                    executeServiceRequest(purchaseFlowRequest)
                }
            }
        }

        querySkuDetailsAsync(billingType, listOf(skuId), listener)
    }

    /**
     * Calls the billing client functions to query sku details for the given SKUs of the given item type.
     * SKU details are useful for displaying item names and price lists to the user, and are required to
     * make a purchase.
     */
    fun querySkuDetailsAsync(@BillingClient.SkuType itemType: String, skuList: List<String>, listener: SkuDetailsResponseListener) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        val queryRequest = Runnable {
            // Query the sku details async
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(itemType)
            // A query made while the client is not ready is dropped without calling the listener.
            if (billingClient.isReady) {
                billingClient.querySkuDetailsAsync(params.build(), SkuDetailsResponseListener { billingResult, skuDetailsList ->
                    listener.onSkuDetailsResponse(
                            billingResult, skuDetailsList)
                })
            }
        }

        executeServiceRequest(queryRequest)
    }

    fun querySkuDetailsAsync(@BillingClient.SkuType itemType: String, skuList: List<String>, listener: (BillingResult, List<SkuDetails>) -> Unit) {
        // Creating a runnable from the request to use it inside our connection retry policy below
        val queryRequest = Runnable {
            // Query the sku details async
            val params = SkuDetailsParams.newBuilder()
            params.setSkusList(skuList).setType(itemType)
            if (billingClient.isReady) {
                billingClient.querySkuDetailsAsync(params.build(), SkuDetailsResponseListener { billingResult, skuDetailsList ->
                    if (skuDetailsList != null) {
                        listener(billingResult, skuDetailsList)
                    }
                })
            }
        }

        executeServiceRequest(queryRequest)
    }

    private fun areSubscriptionsSupported(): Boolean {
        val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (!isSuccess(billingResult.responseCode)) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: $billingResult")
        }
        return isSuccess(billingResult.responseCode)
    }

    fun queryPurchases() {
        val queryToExecute = Runnable {
            val purchasesResult = mutableListOf<Purchase>()

            val result = billingClient.queryPurchases(BillingClient.SkuType.INAPP)
            if (result != null) {
                if (isSuccess(result.responseCode)) {
                    purchasesResult.addAll(result.purchasesList)
                }
            }

            // If there are subscriptions supported, we add subscription rows as well
            if (areSubscriptionsSupported()) {
                val subscriptionResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                if (subscriptionResult != null) {
                    if (isSuccess(subscriptionResult.responseCode)) {
                        purchasesResult.addAll(subscriptionResult.purchasesList)
                    }
                }
            }

            // Logged even when one or both queries failed.
            Log.d(TAG, "queryPurchases was successful.")
            Log.i(TAG, "inventory=$purchasesResult")

            // The inventory is rebuilt from scratch on each query, so it holds only purchases that
            // passed signature verification in this round. A failed in-app or subscription query
            // just leaves those rows out.
            inventory.clear()
            for (purchase in purchasesResult) {
                handlePurchase(purchase)
            }

            if (debug) {
                purchasingListener.onInventoryUpdated(inventory.filter { it.isAutoRenewing }.map { it.sku })
            } else {
                purchasingListener.onInventoryUpdated(inventory.map { it.sku })
            }
        }

        executeServiceRequest(queryToExecute)
    }

    /**
     * Execute the passed request when the connection to the [BillingClient] is available.
     * If not, create a new connection and start the request when the response is available.
     */
    internal fun executeServiceRequest(runnable: Runnable) {
        // mIsServiceConnected is set only on a successful setup and cleared on disconnect. When it
        // is false, the runnable runs only if the new connection succeeds; there is no further
        // retry.
        if (mIsServiceConnected) {
            runnable.run()
        } else {
            // If billing service was disconnected, we try to reconnect 1 time.
            startConnection(runnable)
        }
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     *
     *
     * Note: It's strongly recommended to perform such check on your backend since hackers can
     * replace this method with "constant true" if they decompile/rebuild your app.
     *
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            Security.verifyPurchase(MyBuildConfig.BASE_64_ENCODED_PUBLIC_KEY, signedData, signature)
        } catch (e: IOException) {
            Log.e(TAG, "Got an exception trying to validate a purchase: $e")
            false
        }
    }

    fun destroy() {
        Log.d(TAG, "Destroying the manager.")

        // endConnection is called only when the client is ready. mIsServiceConnected is left
        // unchanged.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    private fun isSuccess(responseCode: Int): Boolean {
        return responseCode == BillingClient.BillingResponseCode.OK
    }

    interface PurchasingListener {
        fun onPurchasesUpdatedSuccess(purchases: List<Purchase>?)
        fun onInventoryUpdated(inventory: List<String>)
    }
}
