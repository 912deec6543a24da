// Stands in for the Play Billing client 2.x (com.android.billingclient.api). No store is reachable, so it
// answers UNPAID: the connection is set up, each product asked for is listed, no purchase is held, and a
// purchase flow ends as cancelled by the user, with nothing bought. Only a test's own call to setTestPurchase
// makes the store hold a purchase (one per sku type): queries then return it and a flow for its sku ends with it bought.
// Listeners are called on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    /**
     * The purchase the store holds, by sku type: only a test puts one here.
     */
    private static final Map<String, Purchase> sHeld = new LinkedHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    /**
     * For tests only: the store holds this one purchase of the given sku type (null: none).
     */
    public static void setTestPurchase(@SkuType String skuType, Purchase purchase) {
        synchronized (sHeld) {
            sHeld.put(skuType, purchase);
        }
    }

    private static List<Purchase> held(String skuType) {
        synchronized (sHeld) {
            List<Purchase> purchases = new ArrayList<>();
            if (sHeld.get(skuType) != null) {
                purchases.add(sHeld.get(skuType));
            }
            return purchases;
        }
    }

    /**
     * The context is ignored here, while the library's builder keeps it to reach the store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    public void endConnection() {
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Answers without checking the connection; the library gives SERVICE_DISCONNECTED before
     * set-up has finished.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(FeatureType.SUBSCRIPTIONS.equals(feature)
                ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), held(skuType));
    }

    /**
     * Neither this nor querySkuDetailsAsync checks the connection, while the library reports
     * SERVICE_DISCONNECTED to the listener when it is not ready.
     */
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener historyListener) {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : held(skuType)) {
            records.add(new PurchaseHistoryRecord(purchase.getOriginalJson()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                historyListener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
            }
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType()));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    /**
     * Starts the flow; its outcome reaches the PurchasesUpdatedListener: the held purchase of that sku, or a
     * cancel by the user when the store holds none.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        final String sku = params.getSkuDetails().getSku();
        List<Purchase> bought = held(params.getSkuDetails().getType());
        final List<Purchase> purchases = !bought.isEmpty() && sku.equals(bought.get(0).getSku()) ? bought : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(purchases == null
                        ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK), purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        /**
         * Does nothing, and build() never asks for it, whereas the library's 2.x build() throws
         * IllegalArgumentException unless pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
