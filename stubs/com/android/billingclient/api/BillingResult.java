// Stands in for the Play Billing client 2.x BillingResult (com.android.billingclient.api): a response code.
package com.android.billingclient.api;

public class BillingResult {

    /**
     * No debug message, unlike the library's result.
     */
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult(responseCode=" + responseCode + ")";
    }
}
