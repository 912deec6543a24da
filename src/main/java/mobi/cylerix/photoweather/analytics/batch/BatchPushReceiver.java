/*
 * Catches a push broadcast and passes the same intent on to BatchPushService in this package,
 * keeping the device awake until the service finishes.
 */
package mobi.cylerix.photoweather.analytics.batch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class BatchPushReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Route the received intent to the push service of this package
        Intent serviceIntent = intent.setComponent(new ComponentName(context.getPackageName(), BatchPushService.class.getName()));
        // The wake lock taken here is held until the service calls completeWakefulIntent with this
        // intent.
        startWakefulService(context, serviceIntent);
        setResultCode(Activity.RESULT_OK);
    }

}
