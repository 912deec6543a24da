// Stands in for the In-app Billing v3 helper's Purchase (com.android.vending.billing.utils): the sku bought and
// the developer payload given to the purchase flow.
package com.android.vending.billing.utils;

public class Purchase {

    /**
     * No token or signature, unlike the helper's purchase.
     */
    private final String mSku;
    private final String mDeveloperPayload;

    Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
