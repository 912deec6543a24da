// Stands in for the Facebook SDK 4.x FacebookSdk (com.facebook), which the served SDK 3.23.1 lacks: it holds the
// application context that FacebookInitProvider hands it when the app starts.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            // This stub throws IllegalStateException where the Facebook SDK throws
            // FacebookSdkNotInitializedException with the same message.
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return applicationContext;
    }
}
