// Stands in for the Play Billing client 2.x SkuDetails (com.android.billingclient.api): a product the store
// lists, by sku and sku type. No store is reachable, so it carries no price.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    /**
     * No store is reachable, so no product has a price, currency or trial.
     */
    public String getPrice() {
        return "";
    }

    public long getPriceAmountMicros() {
        return 0;
    }

    public String getPriceCurrencyCode() {
        return "";
    }

    public String getFreeTrialPeriod() {
        return "";
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " (" + type + ")";
    }
}
