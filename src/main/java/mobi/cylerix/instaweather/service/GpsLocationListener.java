/*
 * Feeds location fixes into the reverse-geocoding chain while skipping fixes that change nothing.
 * Fixes come from three sources: LocationManager once onGpsEnabled registers providers, a local
 * broadcast from FusedLocationService, and a one-shot fallback reading the last known location
 * twelve seconds after construction. onLocationChanged stores a fix in the shared
 * LocalizationModel and starts GpsGetLocation only for the first fix or after a move of more than
 * 5000. It does so only while the static mIsQueque flag shows no lookup in progress. onGpsDisabled
 * undoes the registrations, and onGpsEnabled restores them.
 */
package mobi.cylerix.instaweather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import mobi.cylerix.instaweather.activity.ActivityCamera;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.utils.Logs;
import mobi.cylerix.instaweather.utils.MathHelper;

public class GpsLocationListener implements LocationListener {

    LocationManager mLocationManager;

    private ActivityCamera mContext;
    private LocalizationModel mLocalizationModel;
    private WeatherModel mWeatherModel;
    /**
     * Starts true so the first fix is processed; it goes false when a lookup starts and true again
     * after a large move.
     */
    private Boolean mIsChangeLoc = true;
    /**
     * The fused receiver and the delayed fallback set this before calling onLocationChanged, so
     * their fixes bypass the provider-registration branch there.
     */
    Boolean mFirstSignal = false;
    private Boolean mFirstRun = true;

    public static Boolean mIsQueque = false; // true jak jeden z wątków robi zapytanie w sprawie pogody (prognoza)
    private Handler mHandler;
    private Thread mThread;
    private BroadcastReceiver mFusedReceiver;
    private boolean mFusedStopped = false;

    public GpsLocationListener(final ActivityCamera context,
                               final LocalizationModel localizationModel,
                               final WeatherModel weatherModel) {
        mContext = context;

        // MANAGERS
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        mLocalizationModel = localizationModel;
        mWeatherModel = weatherModel;

        mHandler = new Handler();


// EVENTS


        mThread = new Thread() {
            public void run() {
                if (!mFirstSignal) {
                    if (!mIsQueque) {
                        mFirstSignal = true;
                        Location loc = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (loc == null && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            loc = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        }
                        if (loc != null) {
                            onLocationChanged(loc);
                        }

                    }
                }
            }
        };
        // onGpsDisabled cancels this 12000 ms callback if it has not yet run.
        mHandler.postDelayed(mThread, 12000);


        // FUSED
        startFused();

        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null) {
            String networkInfoJustString = "Active network: " + networkInfo.isAvailable() + " Network subtype: " + networkInfo.getSubtype() + " Connecting: " + networkInfo.isConnectedOrConnecting();

            Logs.appendLog(networkInfoJustString);
        }
        networkInfo = cm.getNetworkInfo (6);
        if (networkInfo != null) {
            String networkInfoJustString = "Wimax "+ networkInfo.getType() + " Subtype: " + networkInfo.getSubtype();

            Logs.appendLog(networkInfoJustString);
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // The first fix that arrives while mFirstSignal is false only registers the location
        // providers and is otherwise dropped; later fixes take the else branch.
        if (android.os.Build.VERSION.SDK_INT > 10 && !mFirstSignal) {
            onGpsEnabled();
            mFirstSignal = true;
        } else {
            // A zero stored latitude counts as no stored position. If calculateDistanceTo returns
            // 7200, that exceeds 5000 and mIsChangeLoc turns true; a result of 800 leaves it
            // unchanged.
            if (mLocalizationModel.mLatitude != 0 && location != null) {
                if (MathHelper.calculateDistanceTo(mLocalizationModel.mLatitude,
                        mLocalizationModel.mLongitude,
                        location.getLatitude(),
                        location.getLongitude()) > 5000) {
                    mIsChangeLoc = true;

                }
            }

            // While a lookup is queued the fix is ignored, but mIsChangeLoc stays true, so the
            // next fix after the flag clears is processed.
            if (!mIsQueque && mIsChangeLoc) {
                if (location != null) {
                    mIsChangeLoc = false;
                    mLocalizationModel.mLatitude = location.getLatitude();
                    mLocalizationModel.mLongitude = location.getLongitude();
                    // Static flag shared with GpsGetLocation, whose onPostExecute can clear it.
                    mIsQueque = true;
                    if (mFirstRun) {
                        mFirstRun = false;
                        mContext.mLoadingStartScreen.showSecondPicture();
                    }

                    new GpsGetLocation(mContext, mLocalizationModel, mWeatherModel).execute(location);
                }
            }

        }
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

    public void onGpsEnabled() {
        if (mFusedStopped) {
            mFusedStopped = false;
            startFused();
        }
        // Network updates come every 1000 ms with no distance limit. Passive and GPS updates come
        // at most hourly and only after a 5000 m move, the units LocationManager uses.
        if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, this);
        mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 3600000, 5000, this);

        if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 3600000, 5000, this);


    }

    /**
     * Cancels the 12 s fallback. Only if the fused receiver was registered does it stop the
     * service and mark it for restart in onGpsEnabled.
     */
    public void onGpsDisabled() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        mHandler.removeCallbacks(mThread);
        if (mFusedReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mFusedReceiver);
            mContext.stopService(new Intent(mContext, FusedLocationService.class));
            mFusedReceiver = null;
            mFusedStopped = true;
        }
    }

    /**
     * Repeats reverse geocoding for the stored coordinates, plus the venue details lookup when a
     * place reference was recorded.
     */
    public void getLocation() {

        Location loc = new Location("");
        loc.setLatitude(mLocalizationModel.mLatitude);
        loc.setLongitude(mLocalizationModel.mLongitude);

        new GpsGetLocation(mContext, mLocalizationModel, mWeatherModel).execute(loc);

        if (!mLocalizationModel.mGoogleReference.equals("")) {
            new GoogleVenuesDetailsService(mContext, mWeatherModel, mLocalizationModel.mGoogleReference, mLocalizationModel).execute();
        }

    }


    // Fused service handler
    private void startFused() {
        // Without Play services or internet nothing is registered and mFusedReceiver stays null.
        // onGpsDisabled then never marks fused as stopped, so onGpsEnabled never retries it.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
            if (NetworkService.isInternetOn(mContext)) {
                mContext.startService(new Intent(mContext,
                        FusedLocationService.class));
                LocalBroadcastManager.getInstance(mContext).registerReceiver(
                        mFusedReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                Location loc = null;
                                if (intent.getExtras() != null) {
                                    // Without extras loc stays null. onLocationChanged then
                                    // changes nothing, because each use of location there is
                                    // null-guarded.
                                    loc = (Location) intent.getExtras().get("LOCATION");
                                    String time = intent.getExtras().getString("TIME");
                                }
                                mFirstSignal = true;
                                onLocationChanged(loc);

                            }
                        },
                        new IntentFilter("fused.location.received"));
            }
        }

    }


}
