package mobi.cylerix.instaweather.utils;

import air.byss.mobi.instaweatherpro.R;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.Toast;

public final class NetworkUtils {
	/**
	 * Set once by initializeWithContext. isOnline(), hasLocationProviderEnabled() and
	 * ifIsOfflineShowWarningMessage() all use it, so it must be set before they are called.
	 */
	private static Context mContext = null;

	/**
	 * Sets the application context when starting the application
	 * 
	 * @param context
	 *            the context to use, must not be null
	 */
	public static void initializeWithContext(Context context) {
		mContext = context;
	}

	/**
	 * Checks if the Internet connection is enabled. If this method throws
	 * an exception, it assumes that device is not connected to the
	 * Internet (in this case, it will return false).
	 * 
	 * @return true if Internet connection is detected, false otherwise
	 */
	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {

			// A connection that is still being set up also counts as online.
			return (cm != null && cm.getActiveNetworkInfo() != null && cm
					.getActiveNetworkInfo().isConnectedOrConnecting());

		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Checks if the Internet connection is enabled. If this method throws
	 * an exception, it assumes that device is not connected to the
	 * Internet (in this case, it will return false).
	 *
	 * @return true if Internet connection is detected, false otherwise
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {

			return (cm != null && cm.getActiveNetworkInfo() != null && cm
					.getActiveNetworkInfo().isConnectedOrConnecting());

		} catch (Exception e) {
			return false;
		}
	}


    /**
     * Checks if there's a location provider enabled (either network or gps)
     *
     * @return true if at least one location provider is turned on, false otherwise.
     */
    public static boolean hasLocationProviderEnabled() {
        LocationManager locationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;

        // Each provider check catches its own exceptions and counts a failure as disabled, so one
        // failing check does not hide the other.
        boolean isGpsEnabled = false;
        try {
            isGpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {}
        boolean isNetEnabled = false;
        try {
            isNetEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {}

        return isGpsEnabled || isNetEnabled;
    }

	/**
	 * Prints warning message for user which displays in case of problems during
	 * the Internet connection
	 * 
	 * @return true if there are connection issues and false otherwise
	 */
	public static boolean ifIsOfflineShowWarningMessage() {
		boolean isOffline = false;
		// The toast is shown with the stored context and lasts for Toast.LENGTH_LONG.
		if (!isOnline()) {
			Toast.makeText(
					mContext,
					mContext.getString(R.string.not_available_in_offline_check_your_internet_connection),
					Toast.LENGTH_LONG).show();
			isOffline = true;
		}
		return isOffline;
	}
}
