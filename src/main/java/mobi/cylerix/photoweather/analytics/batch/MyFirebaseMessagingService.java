package mobi.cylerix.photoweather.analytics.batch;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.apptentive.android.sdk.Apptentive;
import com.google.firebase.messaging.FirebaseMessagingService;

//Do NOT forget to declare the service
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingSer";

    /**
     * Runs each time the messaging token changes. Both services need the new token, or their
     * pushes stop reaching this device.
     */
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        System.out.println("FirebaseMessagingService.onNewToken(String) =" + token);

        //We register the token to Appsflyer
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
        //We register also to Apptentive
        Apptentive.setPushNotificationIntegration(Apptentive.PUSH_PROVIDER_APPTENTIVE, token);
    }
}
