/*
 * Posts the weather reminder's notifications on one channel and builds the PendingIntent and large
 * icon that go with them.
 */
package mobi.cylerix.instaweather.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The weather reminder's notifications.
 */
public class NotificationUtils
{
	private static final String CHANNEL = "weather_reminder";

	public static Bitmap createNotificationLargeIcon(Context context, int drawable)
	{
		return BitmapFactory.decodeResource(context.getResources(), drawable);
	}

	public static PendingIntent createPendingIntentForActivity(Context context, Intent intent)
	{
		// Added to the caller's intent itself, and needed to start an activity from outside an
		// activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 again, so notifications whose intents are equal by filterEquals share one
		// PendingIntent, with its extras replaced by FLAG_UPDATE_CURRENT.
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	public static void createNotification(Context context, boolean autoCancel, int id, int smallIcon, Bitmap largeIcon, String title, String text, String info, boolean sound, PendingIntent intent)
	{
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if(Build.VERSION.SDK_INT >= 26)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL).setAutoCancel(autoCancel).setSmallIcon(smallIcon).setLargeIcon(largeIcon).setContentTitle(title).setContentText(text).setContentInfo(info).setContentIntent(intent);
		if(sound)
			builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
		// Posting again with the same id replaces the earlier notification.
		manager.notify(id, builder.build());
	}
}
