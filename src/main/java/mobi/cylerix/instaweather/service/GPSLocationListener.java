/*
 * Gathers location fixes from the network, passive and GPS providers and hands at most one at a
 * time to a LocationProviderListener. The constructor requests updates and posts a 12-second
 * fallback that uses the last known fix if nothing arrives. The static mIsQueque flag, shared by
 * every instance, is set whenever a fix is passed on, and it must be cleared through setIsInQueue
 * before another fix is accepted. onGpsDisabled stops both the updates and the fallback.
 */
package mobi.cylerix.instaweather.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import mobi.cylerix.instaweather.utils.Logs;

/**
 * Feeds location fixes to its LocationProviderListener. A fix is passed on only for the first
 * fix or after a move of more than 5000 m, and only while no lookup is queued (setIsInQueue).
 */
public class GPSLocationListener implements LocationListener {

    /**
     * Told when the search starts, and of each fix passed on; a null location means none came
     * before the fallback ran.
     */
    public interface LocationProviderListener {

        void onLocationStarted();

        void onLocationChanged(boolean isRefresh, Location location);
    }

    LocationManager mLocationManager;

    private LocationProviderListener mListener;
    /**
     * The last fix passed on: the reference point for the 5000 m check and the fix that refresh
     * sends again.
     */
    private Location mLocation;
    /**
     * True when the next eligible fix should be passed on: at the start, and after a move of more
     * than 5000 m.
     */
    private Boolean mIsChangeLoc = true;
    /**
     * Set by the first fix or by the fallback; once it is set, the fallback does nothing.
     */
    Boolean mFirstSignal = false;

    /**
     * Static, so all listeners share it. It gates onLocationChanged and is cleared when the
     * geocode lookup completes.
     */
    public static Boolean mIsQueque = false; // true jak jeden z wątków robi zapytanie w sprawie pogody (prognoza)
    private Handler mHandler;
    private Runnable mThread;

    public GPSLocationListener(final Context context, final LocationProviderListener listener) {
        mListener = listener;

        // MANAGERS
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // Created on the constructor's thread, whose looper runs the fallback, so the constructor
        // must run on a thread that has a looper, such as the main thread.
        mHandler = new Handler();


// EVENTS


        mThread = new Runnable() {
            public void run() {
                if (!mFirstSignal) {
                    // If a lookup is queued at the 12-second mark, the fallback does nothing and
                    // is not posted again.
                    if (!mIsQueque) {
                        mFirstSignal = true;
                        Location loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (loc == null && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        if (loc != null) {
                            onLocationChanged(loc);
                        } else {
                            // With no fix from either provider, the listener receives a null
                            // location with isRefresh false.
                            mListener.onLocationChanged(false, null);
                        }

                    }
                }
            }
        };
        // Runs on this Handler's looper after 12000 ms: the last known network fix, else GPS,
        // only if no signal has come and no lookup is queued; with neither, the listener hears
        // of no location.
        mHandler.postDelayed(mThread, 12000);

        mListener.onLocationStarted();
        onGpsEnabled();

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the mobile network's state is logged; a device without one gets null here and logs
        // nothing.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            String networkInfoJustString = "Active network: " + networkInfo.isAvailable() + " Network subtype: " + networkInfo.getSubtype() + " Connecting: " + networkInfo.isConnectedOrConnecting();

            Logs.appendLog(networkInfoJustString);
        }
    }

    public static void setIsInQueue(boolean isInQueue) {
        // Clearing the flag lets the next fix, or a refresh, reach the listener.
        mIsQueque = isInQueue;
    }

    public boolean hasLocation() {
        return mLocation != null;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Any fix, even one that is not passed on, turns the fallback off.
        mFirstSignal = true;
        // With no earlier fix the distance check is skipped.
        if (mLocation != null && location != null) {
            // Example: a fix 6 km from the last one gives 6000 > 5000. If a lookup is queued at
            // that moment, mIsChangeLoc stays true, so the first fix after the queue clears is
            // passed on even without another move.
            if (mLocation.distanceTo(location) > 5000) {
                mIsChangeLoc = true;
            }
        }

        // mIsChangeLoc starts true, so the first eligible fix is looked up; later fixes need
        // the distance jump above.
        if (!mIsQueque && mIsChangeLoc) {
            if (location != null) {
                // isRefresh is false only for the very first fix passed on.
                boolean isRefresh = mLocation != null;
                mIsChangeLoc = false;
                mLocation = location;
                // Set before passing on so further fixes are dropped until the lookup clears it.
                mIsQueque = true;
                mListener.onLocationChanged(isRefresh, location);
            }
        }
    }

    /**
     * Passes the last fix on again as a refresh. force skips the queue check; without any fix it
     * only asks the providers again. Returns whether a fix was passed on.
     */
    public boolean refresh(boolean force) {
        // Example: with a stored fix and a lookup still queued, refresh(false) passes nothing and
        // asks for updates again, while refresh(true) sends the stored fix again.
        if (mLocation != null && (force || !mIsQueque)) {
            mIsQueque = true;
            mListener.onLocationChanged(true, mLocation);
            return true;
        }
        onGpsEnabled();
        return false;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /**
     * Network updates come every 1000 ms with no distance filter. Passive and GPS updates come at
     * most hourly and after 5000 m.
     */
    public void onGpsEnabled() {
        // Network and GPS are asked only when they are enabled; the passive provider is always
        // asked.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
        mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3600000, 5000, this);

        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000, 5000, this);


    }

    /**
     * Stops all updates and cancels the delayed fallback if it has not run yet.
     */
    public void onGpsDisabled() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        mHandler.removeCallbacks(mThread);
    }

}
