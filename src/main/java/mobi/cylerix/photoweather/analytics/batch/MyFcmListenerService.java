/*
 * Turns incoming Firebase Cloud Messaging pushes into local notifications. Each message first goes
 * through the parent service's handling. Then its data map decides the path: with the Batch key it
 * becomes a Batch notification, otherwise the Apptentive SDK decides whether it is an Apptentive
 * push, and any other message is only logged. On Android 8 and later, Batch notifications go to
 * channel "1" and Apptentive notifications to channel "2".
 */
package mobi.cylerix.photoweather.analytics.batch;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.apptentive.android.sdk.Apptentive;
import com.batch.android.Batch;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

// Do NOT forget to declare the listener. Android hands MESSAGING_EVENT to one service only, so this one also takes
// the new tokens (MyFirebaseMessagingService.onNewToken).
public class MyFcmListenerService extends MyFirebaseMessagingService {

    /**
     * Any message whose data map contains this key is treated as a Batch push, whatever the value.
     */
    public static final String KEY_BATCH = "com.batch";
    private static final String TAG = "MyFcmListenerService";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Log.d(TAG, "onMessageReceived: " + message);

        Map<String, String> remoteMessageData = message.getData();

        // Batch is checked first, so a message that passes both checks is shown only as a Batch
        // notification.
        if (isBatchPush(remoteMessageData)) {
            displayBatchNotification(remoteMessageData);
        } else if (isApptentivePush(remoteMessageData)) {
            displayApptentiveNotification(remoteMessageData);
        }

    }

    public boolean isBatchPush(Map<String, String> remoteMessageData) {
        return remoteMessageData.containsKey(KEY_BATCH);
    }

    /**
     * Detection rests entirely on the Apptentive SDK's own test of the data map.
     */
    public boolean isApptentivePush(Map<String, String> remoteMessageData) {
        return Apptentive.isApptentivePushNotification(remoteMessageData);
    }


    /**
     * Builds the notification from the "title" and "msg" entries. A missing entry yields null, and
     * the notification then lacks that text.
     */
    private void displayBatchNotification(Map<String, String> data) {
        //Create the channel.
        NotificationCompat.Builder builder;
        // Notification channels exist only from Android 8 (API 26); below that the builder is made
        // without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "1";
            CharSequence name = "Batch";
            String description = "Message";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            // Calling this again with an existing id does not make a second channel, so repeating
            // it on every push is tolerated.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
        } else {
            builder = new NotificationCompat.Builder(this);
        }


        String title = data.get("title");
        String msg = data.get("msg");
        System.out.println("");

        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(msg);

        Intent activityIntent = new Intent(this, MainActivity.class);
        // Batch reads its data from the push as an intent's extras: its opt-out, open tracking and deep link.
        Intent push = new Intent();
        // Every data entry becomes a String extra under the same key, so Batch reads the push
        // exactly as it arrived.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            push.putExtra(entry.getKey(), entry.getValue());
        }
        Batch.Push.appendBatchData(push, activityIntent);

        // Each notification uses its own id as the request code, so its pending intent keeps its own Batch data.
        // A random id keeps a new notification from replacing an earlier one.
        int notificationId = (int) (Math.random() * Integer.MAX_VALUE);
        // The id is never negative, because Math.random() is below 1. FLAG_UPDATE_CURRENT replaces
        // extras only on a pending intent with the same request code.
        PendingIntent trampoline = PendingIntent.getActivity(this, notificationId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(trampoline);

        NotificationManagerCompat.from(this).notify(notificationId, builder.build());
        // Batch is told of the display with the same extras-built intent that fed appendBatchData.
        Batch.Push.onNotificationDisplayed(this, push);
    }

    /**
     * Apptentive builds the tap action asynchronously and hands it to the callback. Nothing is
     * shown when it delivers null.
     */
    public void displayApptentiveNotification(final Map<String, String> data) {
        Apptentive.buildPendingIntentFromPushNotification(new Apptentive.PendingIntentCallback() {
            public void onPendingIntent(PendingIntent pendingIntent) {
                if (pendingIntent != null) {
                    String title = Apptentive.getTitleFromApptentivePush(data);
                    String body = Apptentive.getBodyFromApptentivePush(data);
                    // The sound is set on the builder. On Android 8 and later the channel's
                    // settings govern sound instead.
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Kept apart from Batch's channel "1", so users see Apptentive messages in
                        // their own channel.
                        String channelId = "2";
                        CharSequence name = "Apptentive";
                        String description = "Message";
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                        channel.setDescription(description);
                        getSystemService(NotificationManager.class).createNotificationChannel(channel);
                        builder = new NotificationCompat.Builder(getApplicationContext(), channelId);
                    } else {
                        // The outer reference is needed because "this" inside the callback is the
                        // anonymous class, not a Context.
                        builder = new NotificationCompat.Builder(MyFcmListenerService.this);
                    }

                    builder.setSmallIcon(R.drawable.apptentive_ic_about);
                    builder.setContentTitle(title);
                    builder.setContentText(body);
                    // The notification is removed once the user taps it.
                    builder.setAutoCancel(true);
                    builder.setSound(sound);
                    builder.setContentIntent(pendingIntent);

                    // The id is random, as for Batch, so each message gets its own notification
                    // rather than replacing an earlier one.
                    NotificationManagerCompat.from(MyFcmListenerService.this).notify((int) (Math.random() * Integer
                            .MAX_VALUE), builder.build());
                }
            }
        }, data);
    }
}
