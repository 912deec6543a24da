/*
 * Backs CrashlyticsCompat with Fabric's Crashlytics and Answers kits. The constructor starts
 * Fabric and attaches device and session keys that accompany later reports, and both logging
 * methods depend on that setup. logEvent turns a Bundle into an Answers custom event, and
 * logException forwards to Crashlytics.
 */
package mobi.cylerix.photoweather.analytics.crashlytics;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class CrashlyticsCompatImpl implements CrashlyticsCompat {


    public CrashlyticsCompatImpl(Context context) {
        Fabric.with(new Fabric.Builder(context)
                .kits(new Crashlytics(), new Answers())
                .debuggable(false)
                .build());

        Crashlytics.setString("VERSION", Build.VERSION.RELEASE);
        Crashlytics.setString("MODEL", Build.MANUFACTURER + " " + Build.MODEL);
        Crashlytics.setInt("SDK_INT", Build.VERSION.SDK_INT);
        Crashlytics.setString("LOCALE", Locale.getDefault().toString());
        // A fresh random UUID is made per construction, so it marks this instance's session, not
        // the device.
        Crashlytics.setString("UUID", UUID.randomUUID().toString());

        // Records the construction time in local time with no zone offset.
        Crashlytics.setString("Date and Time: ", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date()));
        Crashlytics.setString("Country: ", Locale.getDefault().getDisplayCountry(Locale.ENGLISH));

        Crashlytics.setString("UserId: ", Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public void logEvent(String name, Bundle params) {
        CustomEvent customEvent = new CustomEvent(name);

        // Each value is stored as its String.valueOf text, so a null value becomes "null" and
        // numbers lose their type. The params bundle itself must not be null.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            customEvent.putCustomAttribute(key, String.valueOf(value));
        }

        Answers.getInstance().logCustom(customEvent);
    }

    @Override
    public void logException(Throwable throwable) {
        Crashlytics.logException(throwable);
    }

}
