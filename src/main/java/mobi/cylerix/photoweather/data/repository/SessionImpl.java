/*
 * Stores the session values in a private SharedPreferences file named "session", so they outlive
 * the process until restart() removes them. Each setter writes its user flag and its values
 * through one editor and a single apply(), while each getter reads its own key and falls back to a
 * default when the key is absent.
 */
package mobi.cylerix.photoweather.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SessionImpl implements Session {
    private final static String NAME = "session";
    private final static String KEY_LOCATION_FROM_USER = "session_location_from_user";
    private final static String KEY_DATE_FROM_USER = "session_date_from_user";

    private final static String KEY_LATITUDE = "session_latitude";
    private final static String KEY_LONGITUDE = "session_longitude";
    private final static String KEY_DATE = "session_date";

    private final SharedPreferences preferences;

    public SessionImpl(Context context) {
        this.preferences =
                context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isLocationFromUser() {
        return preferences.getBoolean(KEY_LOCATION_FROM_USER, false);
    }

    @Override
    public void setLocationFromUser(final double latitude, final double longitude) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LOCATION_FROM_USER, true);
        // SharedPreferences has no double type, so each coordinate is stored as its raw 64-bit
        // pattern in a long and decoded back in the getters.
        editor.putLong(KEY_LATITUDE, Double.doubleToRawLongBits(latitude));
        editor.putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(longitude));
        // apply() updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    @Override
    public boolean isDateFromUser() {
        return preferences.getBoolean(KEY_DATE_FROM_USER, false);
    }

    @Override
    public void setDateFromUser(final Date date) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_DATE_FROM_USER, true);
        // date must not be null; it is stored as epoch milliseconds.
        editor.putLong(KEY_DATE, date.getTime());
        editor.apply();
    }

    @Override
    public double getLatitude() {
        // With no stored value the default long 0 decodes to 0.0, so check isLocationFromUser()
        // before relying on the coordinate.
        return Double.longBitsToDouble(preferences.getLong(KEY_LATITUDE, 0));
    }

    @Override
    public double getLongitude() {
        return Double.longBitsToDouble(preferences.getLong(KEY_LONGITUDE, 0));
    }

    @Override
    public Date getDate() {
        final Date result = new Date();
        // With no stored date the current time is the default, so the result is "now" until
        // setDateFromUser() has been called.
        result.setTime(preferences.getLong(KEY_DATE, result.getTime()));

        return result;
    }

    @Override
    public void restart() {
        final SharedPreferences.Editor editor = preferences.edit();
        // Removes all five keys, after which both flags read false and the getters fall back to
        // their defaults.
        editor.remove(KEY_LOCATION_FROM_USER);
        editor.remove(KEY_DATE_FROM_USER);
        editor.remove(KEY_LATITUDE);
        editor.remove(KEY_LONGITUDE);
        editor.remove(KEY_DATE);
        editor.apply();
    }
}
