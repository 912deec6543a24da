// Stands in for the Play Billing client 2.x PurchaseHistoryRecord (com.android.billingclient.api): a past
// purchase, as its JSON.
package com.android.billingclient.api;

public class PurchaseHistoryRecord {

    /**
     * No getters, unlike the library's record.
     */
    private final String originalJson;

    PurchaseHistoryRecord(String originalJson) {
        this.originalJson = originalJson;
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + originalJson;
    }
}
