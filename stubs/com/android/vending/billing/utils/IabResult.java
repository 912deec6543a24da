// Stands in for the In-app Billing v3 helper's IabResult (com.android.vending.billing.utils): a response code
// (0 is success, 1 cancelled by the user, others errors) with its message.
package com.android.vending.billing.utils;

public class IabResult {

    private final int mResponse;
    private final String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // Kept as given; the helper's IabResult appends the response description.
        mMessage = message;
    }

    public int getResponse() {
        return mResponse;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
