/*
 * Turns an incoming push broadcast into a status-bar notification. onReceive parses the
 * com.parse.Data extra as a JSON object and picks a title and text from its title and alert keys.
 * createNotification then posts an auto-cancelling notification that opens ActivityWhatNewPush
 * when tapped, tagged with the current time.
 */
package mobi.cylerix.instaweather.other;

import air.byss.mobi.instaweatherpro.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import androidx.core.app.NotificationCompat;

import java.util.Iterator;

import mobi.cylerix.instaweather.activity.ActivityWhatNewPush;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the channel and the JSON payload that the push extras carry under the com.parse keys, and
 * posts the push's text as a notification that opens the what's-new page.
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String channel = intent.getExtras().getString(
                    "com.parse.Channel");
            JSONObject json = new JSONObject(intent.getExtras().getString(
                    "com.parse.Data"));
            String message = "got action " + action + " on channel " + channel
                    + " with:";
            Iterator<String> itr = json.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                String entry = "..." + key + " => " + json.getString(key);
            }
            // With a title key, title is the heading and alert is the text; without one, alert
            // becomes the heading and the text is null. For example {"alert":"Rain"} gives heading
            // Rain and no text, while {"title":"News","alert":"Rain"} gives heading News and text
            // Rain.
            createNotification(context, json.optString("title", json.optString("alert")), json.has("title") ? json.optString("alert") : null);
        } catch (JSONException e) {
            // A com.parse.Data value that does not parse as a JSON object ends here, and no
            // notification is posted.
            String message = "JSONException: " + e.getMessage();
        }
    }

    private void createNotification(Context context, String title,
                                    String message) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setAutoCancel(true)
                .setSmallIcon(R.drawable.share_mail_icon)
                .setContentTitle(title).setContentText(message);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Opens the "what's new" screen when the notification is tapped
        Intent resultIntent = new Intent(context, ActivityWhatNewPush.class);
        // Every notification uses request code 0 and an identical intent, so FLAG_CANCEL_CURRENT
        // replaces the earlier PendingIntent each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);

        // A new tag per call keeps earlier notifications under the shared id 0 instead of
        // replacing them. Two pushes in the same millisecond share a tag, so the second replaces
        // the first.
        mNotificationManager.notify(String.valueOf(System
                .currentTimeMillis()), 0, mBuilder.build());
    }

}
