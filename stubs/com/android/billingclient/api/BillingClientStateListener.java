// Stands in for the Play Billing client 2.x listener of the connection (com.android.billingclient.api).
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
