// Stands in for the In-app Billing v3 helper's Inventory (com.android.vending.billing.utils): the products and
// purchases a query found, by sku.
package com.android.vending.billing.utils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    /**
     * Lookups only; the helper's Inventory also has hasPurchase and erasePurchase.
     */
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }

    void addPurchase(Purchase purchase) {
        mPurchaseMap.put(purchase.getSku(), purchase);
    }
}
