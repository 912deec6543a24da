package mobi.cylerix.photoweather.analytics.batch;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.batch.android.Batch;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs each push intent on a worker thread and shows its notification.
 */
public class BatchPushService extends IntentService {

    public static final String TAG = "BatchPushService";

    public BatchPushService() {
        super("BatchPushService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Only pushes that Batch says should be shown are posted or displayed.
            boolean shouldDisplayPush = Batch.Push.shouldDisplayPush(this, intent);
            if (shouldDisplayPush) {
                // Subscribers get the intent even when no notification follows.
                EventBus.getDefault().post(new BatchIntent(intent));
                if (intent == null) { // The intent should has come from push.
                    return;
                }

                displayYourOwnNotification(intent);
            }
        } finally {
            // Releases the wake lock taken by BatchPushReceiver, including when the steps above
            // throw.
            BatchPushReceiver.completeWakefulIntent(intent);
        }
    }

    private void displayYourOwnNotification(Intent intent) {
        // The next step is to display a notification and add the extras

        // Before Android 8, a channel is not required to display a notification.
        // From Android 8, it is mandatory.

        // Create the channel.
        NotificationCompat.Builder builder;
        // Android 8 and later need a channel id on the builder; older versions use the
        // channel-less constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            CharSequence name = "Batch";
            String description = "Message";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(intent.getStringExtra("title")).setContentText(intent
                .getStringExtra("msg"));

        //You will need to handle the click on the notification.
        //Here we launch a simple activity but if you have a deep linking, here is where you will want to trigger it.
        Intent activityIntent = new Intent(this, MainActivity.class);
        //Add Batch data to your intent to get optout, tracking of this notification, and deep linking support
        Batch.Push.appendBatchData(intent, activityIntent);
        // Each notification uses its own id as the request code, so its pending intent keeps
        // its own extras.
        int notificationId = (int) (Math.random() * Integer.MAX_VALUE);
        PendingIntent trampoline = PendingIntent.getActivity(this, notificationId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(trampoline);

        // A random id, from 0 to Integer.MAX_VALUE - 1, keeps a new notification from replacing an
        // earlier one.
        NotificationManagerCompat.from(this).notify(notificationId, builder.build());

        //We notify Batch that we displayed a notification
        Batch.Push.onNotificationDisplayed(this, intent);
    }

}
