/*
 * Runs the app's location-to-weather chain from one static, process-wide state. A GPS fix is
 * stored in the localization model, then reverse geocoded, then used to fetch weather, with each
 * step run as a background task whose outcome goes to a single NetworkListener. Only one task of
 * each kind is held at a time: starting a new one releases an unfinished predecessor, and a failed
 * step retries once a second for as long as that task is still the current one.
 * initializeWithContext must run before any request so that a context exists, and a listener must
 * be set first because most callbacks call it without a null check. In offline mode, a failure
 * while offline ends the chain or moves on to weather instead of retrying, and
 * initFastLoadDataOnStart loads the saved position's geocode, elevation and weather by direct
 * calls that return their results.
 */
package mobi.cylerix.instaweather.controllers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Handler;

import mobi.cylerix.instaweather.data.google.GoogleURLRequest;
import mobi.cylerix.instaweather.data.wunderground.WundergroundURLRequest;
import mobi.cylerix.instaweather.events.NetworkChangeEvent;
import mobi.cylerix.instaweather.events.OfflineModeEvent;
import mobi.cylerix.instaweather.managers.BroadcastManager;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.service.GPSLocationListener;
import mobi.cylerix.instaweather.service.NetworkService;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.tasks.AbstractTask;
import mobi.cylerix.instaweather.tasks.GetGeocodeFromLocationTask;
import mobi.cylerix.instaweather.tasks.GetWeatherForGooglePlaceTask;
import mobi.cylerix.instaweather.tasks.GetWeatherForLocationTask;
import mobi.cylerix.instaweather.utils.NetworkUtils;
import mobi.cylerix.instaweather.utils.ParseLanguage;

import org.json.JSONObject;

public final class NetworkController {

    /**
     * Receives every progress callback. Only the single-argument geocoding callbacks check it for
     * null, so it must be set before any other request starts.
     */
    static NetworkListener mListener;
    private static Context mContext;
    /**
     * Created by the first getLocation call and never cleared in this class; release() leaves it
     * in place.
     */
    private static GPSLocationListener mGPSLocationListener;
    /**
     * Holds the newest geocoding task. Delayed retries compare their own task against it, so a
     * newer request, or release() setting it to null, cancels a pending retry.
     */
    static GetGeocodeFromLocationTask mGetGeocodeFromLocationTask;
    static GetWeatherForLocationTask mGetWeatherForLocationTask;
    private static GetWeatherForGooglePlaceTask mGetWeatherForGooglePlaceTask;
    /**
     * When false, the GPS callbacks do nothing at all, so no fix is stored, reported or geocoded.
     */
    static boolean mIsGPSEnabled = true;
    /**
     * Set by release() and cleared again by initializeWithContext.
     */
    private static boolean mIsReleased = false;
    /**
     * Becomes true on the first non-null fix and is not reset anywhere in this class.
     */
    static boolean mHasLocation = false;

    private NetworkController() {
    }

    public interface NetworkListener {

        void onLocationStarted();

        void onLocationComplete(boolean isRefresh, boolean hasLocation);

        void onLocationRefresh();

        void onGeocodeStarted();

        void onGeocodeComplete(boolean isCompleted);

        void onWeatherForLocationInBackground();

        void onWeatherForLocationComplete(boolean isCompleted);

        void onGetWeatherForPlaceComplete(boolean isCompleted);

    }

    public static boolean isReleased() {
        return mIsReleased;
    }

    public static boolean hasLocation() {
        return mHasLocation;
    }

    public static void setListener(final NetworkListener listener) {
        mListener = listener;
    }

    public static void setIsGPSEnabled(final boolean isGPSEnabled) {
        mIsGPSEnabled = isGPSEnabled;
    }

    /**
     * Does nothing before the first getLocation call, because no GPS listener exists yet.
     */
    public static void onPause() {
        if (mGPSLocationListener != null)
            mGPSLocationListener.onGpsDisabled();
    }

    /**
     * Re-enables the GPS listener and, if it still has no fix, asks it at once for a forced
     * refresh.
     */
    public static void onResume() {
        if (mGPSLocationListener != null) {
            mGPSLocationListener.onGpsEnabled();
            if (!mGPSLocationListener.hasLocation()) {
                mGPSLocationListener.refresh(true);
            }
        }
    }

    public static void forceRefresh() {
        if (mGPSLocationListener != null)
            mGPSLocationListener.refresh(true);
    }

    /**
     * Each call registers one more receiver and none is unregistered here. The event carries
     * NetworkUtils.isOnline() as read when the broadcast arrives, not anything taken from the
     * intent.
     */
    public static void initializeWithContext(final Context context) {
        mIsReleased = false;
        mContext = context;
        // Each change of the connectivity is told to the application as a NetworkChangeEvent.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BroadcastManager.sendBroadcast(new NetworkChangeEvent(NetworkUtils.isOnline()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The first call builds the GPS listener, whose callbacks drive the rest of the chain. Later
     * calls ask the existing listener for a non-forced refresh and report onLocationRefresh only
     * when refresh returns true.
     */
    public static void getLocation() {
        if (mGPSLocationListener == null) {
            mGPSLocationListener = new GPSLocationListener(mContext, new GPSLocationListener.LocationProviderListener() {
                @Override
                public void onLocationStarted() {
                    if (mIsGPSEnabled) {
                        mListener.onLocationStarted();
                    }
                }

                @Override
                public void onLocationChanged(boolean isRefresh, Location location) {
                    // A null location is still reported, with hasLocation false, but the chain
                    // stops there. A real fix is written to the model before the listener hears of
                    // it, so the coordinates are already stored when onLocationComplete runs.
                    if (mIsGPSEnabled) {
                        if (location != null) {
                            mHasLocation = true;
                            ModelFacade.getLocalizationModel().setLatitude(location.getLatitude());
                            ModelFacade.getLocalizationModel().setLongitude(location.getLongitude());
                        }
                        mListener.onLocationComplete(isRefresh, location != null);
                        if (location != null) {
                            getGeocodeFromLocation(location);
                        }
                    }
                }

            });
        } else {
            if (mGPSLocationListener.refresh(false)) {
                mListener.onLocationRefresh();
            }
        }

    }

    /**
     * Writes the coordinates to the model itself, so callers other than the GPS callback leave the
     * model matching the task. It then replaces any unfinished geocoding task with a new one.
     */
    public static void getGeocodeFromLocation(final Location location) {

        ModelFacade.getLocalizationModel().setLatitude(location.getLatitude());
        ModelFacade.getLocalizationModel().setLongitude(location.getLongitude());

        if (mGetGeocodeFromLocationTask != null && !mGetGeocodeFromLocationTask.isComplete()) {
            mGetGeocodeFromLocationTask.release();
        }
        // The final local copy lets the delayed retry tell whether this exact task is still the
        // current one.
        final GetGeocodeFromLocationTask task = new GetGeocodeFromLocationTask(mContext, location, false);
        mGetGeocodeFromLocationTask = task;
        mGetGeocodeFromLocationTask.setOnTaskListenerListener(new AbstractTask.onTaskListener<Boolean>() {

            @Override
            public void onStart() {
                if (mListener != null) {
                    mListener.onGeocodeStarted();
                }
            }

            @Override
            public void onBackground() {

            }

            @Override
            public void onComplete(Boolean value) {
                if (mListener != null) {
                    mListener.onGeocodeComplete(value);
                }

                // Success goes straight to the weather request. On failure, if offline mode is on
                // and the device is offline, weather is still requested instead of retrying
                // geocoding; otherwise geocoding is retried after 1000 ms.
                if (value) {
                    getWeatherForLocation();
                } else {
                    if (Settings.isOfflineModeEnabled() && !NetworkUtils.isOnline()) {
                        getWeatherForLocation();
                    } else {
                        // retry geocoding after a second
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // A newer request replaces the field, and release() clears it, so
                                // this check drops retries for stale tasks. Without it, a
                                // superseded location could be geocoded again after a fresher one.
                                if (mGetGeocodeFromLocationTask == task) {
                                    getGeocodeFromLocation(location);
                                }
                            }
                        }, 1000L);
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
            }
        });
        mGetGeocodeFromLocationTask.runInParallel();
    }

    /**
     * Follows the same chain as the single-argument version but for a given date and hour. It
     * reports onLocationStarted itself first, passes true to the task constructor, and on success
     * forwards year, month, day and hour to the dated weather request. Its callbacks call the
     * listener with no null check.
     */
    public static void getGeocodeFromLocation(final Location location, final int year, final int month, final int day, final int hour) {
        mListener.onLocationStarted();
        ModelFacade.getLocalizationModel().setLatitude(location.getLatitude());
        ModelFacade.getLocalizationModel().setLongitude(location.getLongitude());

        if (mGetGeocodeFromLocationTask != null && !mGetGeocodeFromLocationTask.isComplete()) {
            mGetGeocodeFromLocationTask.release();
        }
        final GetGeocodeFromLocationTask task = new GetGeocodeFromLocationTask(mContext, location, true);
        mGetGeocodeFromLocationTask = task;
        mGetGeocodeFromLocationTask.setOnTaskListenerListener(new AbstractTask.onTaskListener<Boolean>() {

            @Override
            public void onStart() {
                mListener.onGeocodeStarted();
            }

            @Override
            public void onBackground() {

            }

            @Override
            public void onComplete(Boolean value) {
                mListener.onGeocodeComplete(value);
                if (value) {
                    getWeatherForLocation(year, month, day, hour);
                } else {
                    if (Settings.isOfflineModeEnabled() && !NetworkUtils.isOnline()) {
                        getWeatherForLocation(year, month, day, hour);
                    } else {
                        // retry geocoding after a second
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (mGetGeocodeFromLocationTask == task) {
                                    getGeocodeFromLocation(location, year, month, day, hour);
                                }
                            }
                        }, 1000L);
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
            }
        });
        mGetGeocodeFromLocationTask.runInParallel();
    }

    /**
     * Dated weather request, which unlike the undated one sends no OfflineModeEvent. A failure
     * while offline in offline mode ends the chain; any other failure retries the same date and
     * hour after 1000 ms while this task is still current.
     */
    static void getWeatherForLocation(final int year, final int month, final int day, final int hour) {
        if (mGetWeatherForLocationTask != null && !mGetWeatherForLocationTask.isComplete()) {
            mGetWeatherForLocationTask.release();
        }
        final GetWeatherForLocationTask task = new GetWeatherForLocationTask(year, month, day, hour);
        mGetWeatherForLocationTask = task;
        mGetWeatherForLocationTask.setOnTaskListenerListener(new AbstractTask.onTaskListener<Boolean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onBackground() {
                // This is the only progress signal the weather requests give, since onStart is
                // empty.
                mListener.onWeatherForLocationInBackground();
            }

            @Override
            public void onComplete(Boolean value) {
                mListener.onWeatherForLocationComplete(value);
                if (!value) {
                    if (Settings.isOfflineModeEnabled() && !NetworkUtils.isOnline())
                        return;
                    else {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (mGetWeatherForLocationTask == task)
                                    getWeatherForLocation(year, month, day, hour);
                            }
                        }, 1000L);
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
            }
        });
        mGetWeatherForLocationTask.runInParallel();
    }

    /**
     * Takes no coordinates; it is started by geocoding, or by an offline geocoding failure.
     */
    public static void getWeatherForLocation() {
        if (mGetWeatherForLocationTask != null && !mGetWeatherForLocationTask.isComplete()) {
            mGetWeatherForLocationTask.release();
        }
        final GetWeatherForLocationTask task = new GetWeatherForLocationTask();
        mGetWeatherForLocationTask = task;
        mGetWeatherForLocationTask.setOnTaskListenerListener(new AbstractTask.onTaskListener<Boolean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onBackground() {
                mListener.onWeatherForLocationInBackground();
            }

            @Override
            public void onComplete(Boolean value) {
                // The listener hears the result before the offline event is broadcast. That event
                // goes out on both success and failure, so receivers get it even when no retry
                // follows.
                mListener.onWeatherForLocationComplete(value);
                // In offline mode, whether the weather came offline (the stored copy) or online.
                if (Settings.isOfflineModeEnabled())
                    BroadcastManager.sendBroadcast(new OfflineModeEvent(!NetworkUtils.isOnline(), ModelFacade.getWeatherModel().hasOfflineWeather()));
                // With value false, being offline in offline mode stops the chain without a retry.
                // Otherwise the request repeats every 1000 ms, with no upper limit, until it
                // succeeds or a newer task or release() replaces it.
                if (!value) {
                    if (Settings.isOfflineModeEnabled() && !NetworkUtils.isOnline())
                        return;
                    else {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                if (mGetWeatherForLocationTask == task)
                                    getWeatherForLocation();
                            }
                        }, 1000L);
                    }
                }
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
            }
        });
        mGetWeatherForLocationTask.runInParallel();
    }

    /**
     * Place lookups have no retry and no identity check. The result reaches the listener only
     * through onGetWeatherForPlaceComplete, and an exception is only printed.
     */
    public static void getWeatherForPlace(final String place) {
        if (mGetWeatherForGooglePlaceTask != null && !mGetWeatherForGooglePlaceTask.isComplete()) {
            mGetWeatherForGooglePlaceTask.release();
        }
        mGetWeatherForGooglePlaceTask = new GetWeatherForGooglePlaceTask(mContext, place);
        mGetWeatherForGooglePlaceTask.setOnTaskListenerListener(new AbstractTask.onTaskListener<Boolean>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onBackground() {
            }

            @Override
            public void onComplete(Boolean value) {
                mListener.onGetWeatherForPlaceComplete(value);
            }

            @Override
            public void onException(Exception exception) {
                exception.printStackTrace();
            }
        });
        mGetWeatherForGooglePlaceTask.runInParallel();
    }

    /**
     * Each of the three responses is applied only if it passes its check, so one failed request
     * does not stop the others.
     */
    public static void initFastLoadDataOnStart() {
        Location location = Settings.getLastLatLng();

        // A saved position of exactly zero latitude and zero longitude counts as none, so nothing
        // is fetched. For example, 0.0, 0.0 is dropped, while 0.0, 12.5 is kept and fetched.
        if (location != null && location.getLongitude() == 0 && location.getLatitude() == 0)
            location = null;

        if (location != null) {
            JSONObject jsonObject;
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            jsonObject = NetworkService.getJSONFromURL(
                    GoogleURLRequest.getGoogleMapsGeocode(latitude, longitude, Settings.getLanguage()),
                    latitude, longitude,
                    "maps.google.com/maps/api/geocode/",
                    true, false, true, -1, 604800000);
            if (jsonObject != null) {
                ModelFacade.initializeLocationWithGoogle(jsonObject);
            }

            jsonObject = NetworkService.getJSONFromURL(
                    GoogleURLRequest.getGoogleMapsElevation(latitude, longitude, Settings.getLanguage()),
                    latitude, longitude,
                    "maps.google.com/maps/api/elevation/",
                    true, false, true, -1, 604800000);
            // Elevation is checked with isValidResponse under the same path string used in its
            // request, while the geocode and weather results only need to be non-null.
            if (NetworkService.isValidResponse("maps.google.com/maps/api/elevation/", jsonObject)) {
                ModelFacade.getLocalizationModel().initializeWithGoogleMapsElevation(jsonObject);
            }

            // The Wunderground language code is looked up through ParseLanguage.languageMap. The
            // seven requested features appear in the same order in the path string passed next to
            // them.
            jsonObject = NetworkService.getJSONFromURL(
                    WundergroundURLRequest.getURLRequest(latitude, longitude,
                            ParseLanguage.languageMap.get(Settings.getLanguageWundeground()),
                            new String[]{"alerts", "forecast", "forecast10day", "conditions",
                                    "astronomy", "hourly", "geolookup"}),
                    latitude, longitude,
                    "api.wunderground.com/api/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/",
                    true, false, true, -1, 604800000);
            if (jsonObject != null) {
                ModelFacade.initializeWeatherWithWunderground(jsonObject, -1);
            }
        }
    }

    /**
     * Marks the controller released and releases every task it holds; a retry already queued for a
     * dropped task does not run. The GPS listener is left as it is.
     */
    public static void release() {
        mIsReleased = true;
        // Nulling the field is what makes the identity check in any queued retry fail, so that
        // retry does nothing.
        if (mGetGeocodeFromLocationTask != null) {
            mGetGeocodeFromLocationTask.release();
            mGetGeocodeFromLocationTask = null;
        }
        if (mGetWeatherForLocationTask != null) {
            mGetWeatherForLocationTask.release();
            mGetWeatherForLocationTask = null;
        }
        if (mGetWeatherForGooglePlaceTask != null) {
            mGetWeatherForGooglePlaceTask.release();
        }
    }

}
