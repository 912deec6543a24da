/*
 * Renders each home-screen widget named in an update intent as a weather picture, running on the
 * IntentService worker thread. For every widget id it first shows a loading layout, then works out
 * a pixel size and a location. It moves to a new random skin, kept in private preferences, and
 * hands all of these to CustomAppWidgetUpdateCommand to build a bitmap. The widget then shows
 * either that bitmap, which a tap sends to the splash activity to share, or an error text, which a
 * tap turns into a fresh update broadcast. The skin fields carry the loaded, randomized and saved
 * skin between those steps within each pass of the loop.
 */
package mobi.cylerix.instaweather.appwidget;

import air.byss.mobi.instaweatherpro.R;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

import mobi.cylerix.instaweather.activity.SplashScreen;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.LocationUtils;

public class CustomAppWidgetUpdateService extends IntentService {

    /**
     * Replaced by the name given to the constructor, so each subclass logs under its own name.
     */
    protected String TAG = "CustomAppWidgetUpdateService";

    /**
     * Action and extra keys read by the activity opened from a tapped, successfully drawn widget.
     */
    public static final String WIDGET_ACTION_SHARE = "widget_share";
    public static final String WIDGET_EXTRA_SKIN_SET = "widget_skin_set_id";
    public static final String WIDGET_EXTRA_SKIN = "widget_skin_id";
    public static final String WIDGET_EXTRA_PICTURE = "widget_picture_uri";
    public static final String WIDGET_EXTRA_WEATHER = "widget_weather";
    public static final String WIDGET_EXTRA_LOCALIZATION = "widget_localization";
    public static final String WIDGET_EXTRA_TYPE = "widget_type";

    /**
     * Current skin set and skin, loaded from preferences and changed by randomizeSkin before each
     * render.
     */
    protected int mSkinSetId;
    protected int mSkinId;

    /**
     * Skin set ids the randomizer may pick; ALLOWED_SKINS is a parallel list, so entry i holds the
     * skin ids allowed in set ALLOWED_SKIN_SETS[i].
     */
    protected static final int[] ALLOWED_SKIN_SETS = { 0, 2, 3, 4, 5, 9, 11 };
    protected static ArrayList<int[]> ALLOWED_SKINS;
    static {
        ALLOWED_SKINS = new ArrayList<>(ALLOWED_SKIN_SETS.length);
        ALLOWED_SKINS.add(new int[] { 0, 7, 10 });
        ALLOWED_SKINS.add(new int[] { 0, 3 });
        ALLOWED_SKINS.add(new int[] { 1 });
        ALLOWED_SKINS.add(new int[] { 0 });
        ALLOWED_SKINS.add(new int[] { 0, 1 });
        ALLOWED_SKINS.add(new int[] { 10 });
        ALLOWED_SKINS.add(new int[] { 2, 6, 13 });
    }

    public CustomAppWidgetUpdateService(String name) {
        super(name);
        TAG = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                // Both extras are needed: if the ids extra is absent, reading its length throws,
                // and the outer catch stops the whole pass.
                int[] appWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                String customInfo = intent.getStringExtra(AppWidgetManager.EXTRA_CUSTOM_INFO);

                final int length = appWidgetIds.length;

                Context context = getApplicationContext();

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                new ComponentName(getApplicationContext(), customInfo);

                // Rebroadcasts the same update to the provider class named in customInfo, so
                // tapping a loading or error widget starts this work again.
                Intent widgetUpdateIntent = new Intent();
                widgetUpdateIntent.setClassName(getPackageName(), customInfo);
                widgetUpdateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
                widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_CUSTOM_INFO, customInfo);

                // Both coordinates at -1 mean "no location known"; the command gets this pair when
                // neither the last fix nor the saved position is usable.
                double latitude = -1;
                double longitude = -1;

                Location location = LocationUtils.getLastKnownLocation(context);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                }

                if (longitude == -1 && latitude == -1) {
                    Location lastLatLng = Settings.getLastLatLng();
                    latitude = lastLatLng.getLatitude();
                    longitude = lastLatLng.getLongitude();
                    // A saved position of exactly 0,0 is taken as never set and turned back into
                    // the -1 pair.
                    if (latitude == 0.0f && longitude == 0.0f) {
                        latitude = -1;
                        longitude = -1;
                    }
                }

                for (int i = 0; i < length; i++) {
                    int widgetId = appWidgetIds[i];
                    // Request code i keeps a distinct PendingIntent per loop index, since the
                    // intents themselves are identical.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, i, widgetUpdateIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Shows the loading layout at once, because building the bitmap below can take
                    // time.
                    RemoteViews initializingView = createInitializingRemoteView(context);
                    initializingView.setOnClickPendingIntent(R.id.text_view, pendingIntent);
                    appWidgetManager.updateAppWidget(widgetId, initializingView);

                    Bitmap bitmap = null;
                    int width;
                    int height;
                    
                    AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(widgetId);
                    // The size starts from the provider's declared minimum or, without provider
                    // info, from fixed dp defaults: 110dp for the 2x2 provider class and 180dp for
                    // any other.
                    if(appWidgetInfo != null) {
                        width  = appWidgetInfo.minWidth;
                        height = appWidgetInfo.minWidth;
                    } else {
                        // Custom alternative:
                        if(customInfo.equals(CustomAppWidgetProvider2x2.class.getName())) {
                            width  = (int) TypedValue.applyDimension(  TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
                            height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
                        } else {
                            width  = (int) TypedValue.applyDimension(  TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
                            height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
                        }
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        Bundle options;
                        int minWidth;
                        int minHeight;
                        int maxWidth;
                        int maxHeight;
                        // when widget is created via user interface default sizes are replaced by real value in DP
                        options = appWidgetManager.getAppWidgetOptions(widgetId);
                        
                        // Only the min-width key is checked, so the other three sizes fall back to
                        // the Bundle default of 0 if they are absent.
                        if (options != null && isWidgetOptionsContainsSizeKey(options)) {
                            minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                            minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
                            maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
                            maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
                            
                            // Widget options are in dp. The larger of min width and min height is
                            // converted to pixels, and each side is raised to it if smaller. For
                            // example, 120dp by 100dp at density 2.0 gives 240px, so a width of
                            // 220 becomes 240.
                            if(minWidth != 0 && minHeight != 0) {
                                int pixels = Math.max(minWidth, minHeight);
                                int pixels2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixels, getResources().getDisplayMetrics());
                                width = pixels2 >= width ? pixels2 : width;
                                height = pixels2 >= height ? pixels2 : height;
                            }
                        }
                    }

                    // Load, randomize and save run in this order for each widget, so every widget
                    // in one pass gets a skin chosen relative to the one before it.
                    loadSharedData();
                    randomizeSkin();
                    saveSharedData(mSkinSetId, mSkinId);

                    CustomAppWidgetUpdateCommand updateCommand = new CustomAppWidgetUpdateCommand(context, latitude, longitude, width, height, mSkinSetId, mSkinId);
                    // A thrown exception leaves bitmap null, and the error layout is then shown
                    // with whatever code getError reports.
                    try {
                        bitmap = updateCommand.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    int errno = updateCommand.getError();

                    RemoteViews initializedView = createInitializedRemoteView(context, bitmap, errno);
                    // Error code 0 means success: tapping the picture opens sharing with the
                    // command's picture, weather and localization. Any other code makes the error
                    // text re-request an update.
                    if (errno == 0) {
                        initializedView.setOnClickPendingIntent(R.id.image_view,
                                getSharePendingIntent(context, widgetId,
                                        updateCommand.getPictureFileUri(), mSkinSetId, mSkinId,
                                        updateCommand.getWeatherModel(), updateCommand.getLocalizationModel(),
                                        customInfo));
                    } else {
                        initializedView.setOnClickPendingIntent(R.id.text_view_error, pendingIntent);
                    }
                    appWidgetManager.updateAppWidget(widgetId, initializedView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected RemoteViews createInitializingRemoteView(Context context) {
        return new RemoteViews(context.getPackageName(),
                R.layout.custom_appwidget_initializing);
    }

    /**
     * The layout is chosen by bitmap alone: the picture layout when a bitmap exists, otherwise the
     * error layout with the message for errno.
     */
    protected RemoteViews createInitializedRemoteView(Context context, Bitmap bitmap, int errno) {
        RemoteViews finalRemoteViews = null;
        if (bitmap != null) {
            finalRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.custom_appwidget_initialized);
            finalRemoteViews.setImageViewBitmap(R.id.image_view, bitmap);
        } else {
            finalRemoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.custom_appwidget_error);
            finalRemoteViews
                    .setTextViewText(R.id.text_view_error, CustomAppWidgetError.getErrorMessage(context, errno));
        }
        return finalRemoteViews;
    }

    /**
     * The parameter named widgetId carries the provider class name (customInfo) and is stored
     * under WIDGET_EXTRA_TYPE. The real widget id is the request code, which keeps one share
     * PendingIntent per widget, and FLAG_UPDATE_CURRENT replaces its extras on each render.
     */
    protected PendingIntent getSharePendingIntent(Context context, int appWidgetId, Uri imageUri, int skinSetId, int skinId, WeatherModel weatherModel, LocalizationModel localizationModel, String widgetId) {
        Intent intent = new Intent();
        intent.setClassName(getPackageName(), SplashScreen.class.getName());
        intent.setAction(WIDGET_ACTION_SHARE);
        intent.putExtra("sender", CustomAppWidgetUpdateService.class.getSimpleName());
        intent.putExtra(WIDGET_EXTRA_SKIN_SET, skinSetId);
        intent.putExtra(WIDGET_EXTRA_SKIN, skinId);
        intent.putExtra(WIDGET_EXTRA_PICTURE, imageUri);
        intent.putExtra(WIDGET_EXTRA_WEATHER, weatherModel);
        intent.putExtra(WIDGET_EXTRA_LOCALIZATION, localizationModel);
        intent.putExtra(WIDGET_EXTRA_TYPE, widgetId);
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    protected void loadSharedData() {
        SharedPreferences prefs = getPrivateSharedPreferences();
        // Defaults of set 0 and skin -1 apply on first run. Skin -1 matches no allowed skin, so
        // randomizeSkin treats the skin index as 0.
        mSkinSetId = prefs.getInt("skin_set_id", 0);
        mSkinId = prefs.getInt("skin_id", -1);
    }

    protected void saveSharedData(int skinSetId, int skinId) {
        SharedPreferences.Editor editor = getPrivateSharedPreferences().edit();
        editor.putInt("skin_set_id", skinSetId);
        editor.putInt("skin_id", skinId);
        // commit writes synchronously, which is fine on this worker thread and makes the value
        // visible to the next loop pass.
        editor.commit();
    }
    
    protected SharedPreferences getPrivateSharedPreferences() {
        // The file is named after the runtime class, so each subclass keeps its own skin state.
        return getSharedPreferences(this.getClass().getName(), Context.MODE_PRIVATE);
    }


    /**
     * Draws from 0 to max-1, trying at most four times to avoid exclude, so it can still return
     * exclude. With max 1 it always returns 0.
     */
    protected int randomValue(int max, int exclude) {
        Random random = new Random();

        int currentSetSkinValue;
        int limit = 0;
        do {
            limit += 1;
            currentSetSkinValue = random.nextInt(max);
        } while (limit <= 3 && currentSetSkinValue == exclude);

        return currentSetSkinValue;
    }

    protected void randomizeSkin() {
        try {
            // Indices stay 0 when the stored set or skin is not in the allowed lists. For example,
            // a stored set 9 with skin 10 gives set index 5 and skin index 0.
            int currentSkinSetIndex = 0;
            int currentSkinIndex = 0;
            int currentSkinSetId = mSkinSetId;
            int currentSkinId = mSkinId;

            int skinSetIds = ALLOWED_SKIN_SETS.length;

            for (int i = 0; i < skinSetIds; i++) {
                int setId = ALLOWED_SKIN_SETS[i];
                if (setId == currentSkinSetId) {
                    currentSkinSetIndex = i;
                    int[] skinIds = ALLOWED_SKINS.get(i);
                    for (int j = 0; j < skinIds.length; j++) {
                        if (skinIds[j] == currentSkinId) {
                            currentSkinIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }

            // The old skin's index is excluded within the newly chosen set's array as well, even
            // when the set changes.
            int randomSetValue = randomValue(skinSetIds, currentSkinSetIndex);
            int[] randomSetSkins = ALLOWED_SKINS.get(randomSetValue);
            int randomSkinValue = randomValue(randomSetSkins.length, currentSkinIndex);

            mSkinSetId = ALLOWED_SKIN_SETS[randomSetValue];
            mSkinId = randomSetSkins[randomSkinValue];
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(16)
    private boolean isWidgetOptionsContainsSizeKey(Bundle optionsBundle) {
        Set<String> keySet = optionsBundle.keySet();
        return keySet.contains(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
    }
}
