/*
 * Picks, among enabled location providers, the one whose cached fix is newest and returns that
 * fix, or null when there is no context, no enabled provider or no cached fix.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public final class LocationUtils {

	/**
	 * Gets the last known location from Location Manager
	 * 
	 * @param context
	 *            context, may be null
	 * @return the last known location, null if not found
	 */
	public static Location getLastKnownLocation(Context context) {
		Location result = null;
		if (context != null) {
			LocationManager mLocationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = mLocationManager.getProviders(true);
			int providersSize = providers.size();
			if (providersSize > 0) {
				Location lastLocation = null;
				long currentTime = System.currentTimeMillis();
				long bestTimeDelta = 0;
				String bestProvider = null;
				for (int i = 0; i < providersSize; ++i) {
					String provider = providers.get(i);
					lastLocation = mLocationManager
							.getLastKnownLocation(provider);

					if (lastLocation != null)
						if (bestProvider == null) {
							bestProvider = provider;
							bestTimeDelta = (currentTime - lastLocation
									.getTime());
						} else {
							long timeDelta = (currentTime - lastLocation
									.getTime());
							// A smaller delta is a newer fix, and ties keep the earlier provider
							// since the test is strict; fixes 5000 ms and 2000 ms old select the
							// second.
							if (timeDelta < bestTimeDelta) {
								bestProvider = provider;
								bestTimeDelta = timeDelta;
							}
						}

				}
				// The winner is queried again; if no provider had a fix, lastLocation is already
				// null.
				if (bestProvider != null)
					lastLocation = mLocationManager
							.getLastKnownLocation(bestProvider);
				result = lastLocation;
			}
		}
		return result;
	}
}
