// Stands in for the In-app Billing v3 helper's SkuDetails (com.android.vending.billing.utils). No store is
// reachable, so no price is known: getPrice() gives null.
package com.android.vending.billing.utils;

public class SkuDetails {

    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return null;
    }
}
