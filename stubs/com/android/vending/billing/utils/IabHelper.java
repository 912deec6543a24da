// Stands in for the In-app Billing v3 helper (com.android.vending.billing.utils). No store is reachable, so
// it answers UNPAID: set-up succeeds, the store lists each product asked for (with no price) and holds no
// purchase, and a purchase flow ends as cancelled by the user, with nothing bought. Only a test's own call to
// setTestPurchase makes the store hold a purchase; the flow then buys it and queries and consumes find it.
// Listeners are called on the main thread.
package com.android.vending.billing.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    /**
     * The purchases the store holds, by sku: only a test puts one here.
     */
    private static final Map<String, Purchase> sHeld = new LinkedHashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mSetupDone = false;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * For tests only: the store holds a purchase of this sku alone, as if the user had bought it (null: none).
     */
    public static void setTestPurchase(String sku) {
        synchronized (sHeld) {
            sHeld.clear();
            if (sku != null) {
                sHeld.put(sku, new Purchase(sku, null));
            }
        }
    }

    /**
     * The context and key are ignored, so no signature is ever checked, while the helper verifies
     * each purchase with the key.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * A no-op; the helper switches its debug logging on or off.
     */
    public void enableDebugLogging(boolean enable) {
    }

    /**
     * Sets up again on every call, where the helper throws IllegalStateException when it is
     * already set up.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        checkSetupDone("queryInventory");
        final Inventory inventory = new Inventory();
        synchronized (sHeld) {
            for (Purchase purchase : sHeld.values()) {
                inventory.addPurchase(purchase);
            }
        }
        if (querySkuDetails && moreSkus != null) {
            for (String sku : moreSkus) {
                inventory.addSkuDetails(new SkuDetails(sku));
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(
                        new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        checkSetupDone("consume");
        final IabResult result;
        synchronized (sHeld) {
            result = sHeld.remove(purchase.getSku()) != null
                    ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
                    : new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /**
     * No other async operation in flight is refused and no store screen opens, whereas the helper
     * rejects a second async call and delivers the outcome through handleActivityResult.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener, String extraData) {
        checkSetupDone("launchPurchaseFlow");
        Purchase bought = null;
        synchronized (sHeld) {
            if (sHeld.containsKey(sku)) {
                bought = new Purchase(sku, extraData);
                sHeld.put(sku, bought);
            }
        }
        final Purchase purchase = bought;
        final IabResult result = purchase != null
                ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Success")
                : new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled.");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(result, purchase);
            }
        });
    }

    /**
     * The stand-in starts no store activity, so no result is ever its own.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        mSetupDone = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }
}
