/*
 * Keeps the app's user preferences in one SharedPreferences file and mirrors each value in a
 * static field, so reads need no disk access. initializeWithContext must run first: it stores the
 * context, and initialize() loads every key with its default, resets the skin set when the stored
 * skin set version differs, and creates a persistent UUID when none exists. Each setter updates
 * its static field first, then writes the same key through a fresh editor saved by saveAsync.
 * Import-state flags are kept only in memory, and the two overloads taking a Context read straight
 * from the file instead of the cached fields.
 */
package mobi.cylerix.instaweather.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.format.Time;

import java.util.Locale;

import mobi.cylerix.instaweather.net.HTTPGetConnection;
import mobi.cylerix.instaweather.utils.SecurityUtils;

public class Settings {
	/**
	 * Skin set used when no last_skin_set is stored, and the one chosen when the stored skin set
	 * version differs from DEFAULT_SKIN_SET_VERSION.
	 */
	private static final int DEFAULT_SKIN_SET = 15;

    public static final int APK_STORE = 1;

    /**
     * Evaluated once at class load; makes saveAsync use apply() instead of commit().
     */
    private static final boolean HAS_API_9 = Build.VERSION.SDK_INT >= 9;
    /**
     * Evaluated once at class load; makes getSharedPreferencesMode return MODE_MULTI_PROCESS.
     */
    private static final boolean HAS_API_11 = Build.VERSION.SDK_INT >= 11;

    /**
     * Skin set given on the very first run, detected by the skin_set_version key being absent.
     */
    private static final int FIRST_RUN_SKIN_SET = 0;
    /**
     * Current skin set version. initialize() compares the stored value with it and stores this one
     * after any mismatch, so each reset happens once per change.
     */
    private static final int DEFAULT_SKIN_SET_VERSION = 4;

    /**
     * Edition flag persisted under is_version_pro: 1 makes isVersionPro true and 2 makes
     * isVersionFree true, while any other value leaves both false. The initializer 1 is also the
     * default used when the key is absent.
     */
    public static int APK_VERSION = 1;

    /**
     * Context behind every no-argument accessor. It is null until initializeWithContext runs, so
     * any getSharedPreferences() call before then throws NullPointerException.
     */
    private static Context mContext;

    /**
     * Cached copies of persisted values. They hold Java defaults (false, 0, null) until
     * initialize() runs, and after that each matches its key unless a setter has changed both
     * together.
     */
    private static boolean SETTINGS_SAVE_SHARE_PHOTO;
    private static boolean SETTINGS_WEATHERMAN_DISABLED;
    private static boolean SETTINGS_WEATHERMAN_CUSTOM_LOGO_DISABLED;
    private static boolean SETTINGS_TEMPERATURE_CELSIUS;
    private static boolean SETTINGS_UNITS_METRIC;
    private static boolean SETTINGS_ONLY_ENGLISH_NAME;
    private static boolean SETTINGS_SAVE_ORIGINAL_PHOTO;
    private static boolean SETTINGS_OVERLAY_LOGO;
    private static boolean SETTINGS_TIMESTAMP;
    private static boolean SETTINGS_HASHTAG_MODE_BASIC;
    private static boolean SETTINGS_SUBSCRIBE_WHATSNEW;
    private static boolean SETTINGS_SUBSCRIBE_INSTAWEATHER;
    private static int SETTINGS_COUNTER_RUNNING_APP;
    private static boolean SETTINGS_RATE_ME;
    private static int SETTINGS_VERSION;
    private static boolean SETTINGS_IS_PHOTO_HD;
    private static long SETTINGS_LAST_TIME_SEND_PUSH;
    private static int SETTINGS_DEFAULT_SKIN_SET_VERSION;
    private static int SETTINGS_LAST_SKIN_SET;
    private static boolean SETTINGS_SAVE_ORIGINAL_VIDEO;
    private static boolean SETTINGS_HASHTAG_SHOW;
    private static double SETTINGS_LAST_LAT;
    private static double SETTINGS_LAST_LNG;
    /**
     * When the key is absent this defaults to the "yearDay year" text built by currentDate().
     */
    private static String SETTINGS_WEATHERMAN_DATE;
    private static String SETTINGS_HASHTAG_BASIC;
    private static String SETTINGS_HASHTAG_ADVANCED;
    private static String SETTINGS_HASHTAG_DATE;
    private static String SETTINGS_WHAT_NEW_PAGE;
    private static String SETTINGS_WHATS_NEW_HEADER;
    private static String SETTINGS_WEATHERMAN_CUSTOM_LOGO_PATH;
    /**
     * Install identifier generated by SecurityUtils the first time the uuid key is missing, then
     * kept across starts.
     */
    private static String SETTING_UUID;
    private static boolean SETTING_WEATHER_REMINDER_ENABLED;
    private static boolean SETTINGS_IS_LOCAL_CACHE_ENABLED;
    private static boolean SETTINGS_IS_ENVIRONMENT_TEMPERATURE_SENSOR_ENABLED;
    private static boolean SETTINGS_IS_ENVIRONMENT_PRESSURE_SENSOR_ENABLED;
    private static boolean SETTINGS_IS_ENVIRONMENT_HUMIDITY_SENSOR_ENABLED;

    /**
     * Import state kept only in memory: it starts false in each process and is never written to
     * SharedPreferences.
     */
    private static boolean mHasNoCreditsDuringImportPicture = false;
    private static boolean mHasNoCreditsDuringImportVideo = false;
    private static boolean mIsLocationOrWeatherChangedDuringImport = false;

    /**
     * Public, so assigning it directly changes only memory; useHintCrop() is the path that also
     * persists hint_crop.
     */
    public static boolean SETTINGS_HINT_IS_USED_CROP;

    /**
     * Per-target share counters, each built in initialize() with its key and seeded with that
     * key's stored int, or 0 when the key is absent.
     */
    private static SettingInteger mShareCountMain;
    private static SettingInteger mShareCountFacebook;
    private static SettingInteger mShareCountInstagram;
    private static SettingInteger mShareCountMail;
    private static SettingInteger mShareCountMMS;
    private static SettingInteger mShareCountGooglePlus;
    private static SettingInteger mShareCountGallery;
    private static SettingInteger mShareCountFoursquare;
    private static SettingInteger mShareCountWhatsApp;
    private static SettingInteger mShareCountSnapchat;
    private static SettingInteger mShareCountTwitter;
    private static SettingInteger mShareCountFlickr;
    private static SettingInteger mShareCountWeiboSina;
    private static SettingInteger mShareCountWeiboTc;

    private static SettingInteger mShareCountYouTube;

    /**
     * Must be called before any member that touches preferences. Calling it again replaces the
     * context and reloads every cached field from the file.
     */
    public static void initializeWithContext(Context context) {
        mContext = context;
        initialize();
    }

    /**
     * MODE_MULTI_PROCESS is only available from API 11, so older devices fall back to
     * MODE_PRIVATE. Both getSharedPreferences overloads use the same file name and mode, so they
     * read one store.
     */
    private static int getSharedPreferencesMode() {
        return HAS_API_11 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
    }

    public static SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences("InstaWeather", getSharedPreferencesMode());
    }

    /**
     * Used by the Context overloads so a value can be read even when initializeWithContext has not
     * run.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("InstaWeather", getSharedPreferencesMode());
    }

    /**
     * Returns a new editor on each call. Callers put their values into it and pass it to
     * saveAsync; otherwise nothing is written.
     */
    public static Editor getSharedPreferencesEditor() {
    	return getSharedPreferences().edit();
    }

    /**
     * apply(), from API 9, updates the in-memory preferences at once and writes to disk in the
     * background without reporting failure. The commit() fallback blocks, and its boolean result
     * is ignored here.
     */
    private static void saveAsync(Editor editor) {
        if (HAS_API_9) {
            editor.apply();
        } else {
            editor.commit();
        }

    }

    private static void saveSync(Editor editor) {
        editor.commit();
    }

    /**
     * The order of reads matters: the skin-set block must come after last_skin_set is read because
     * it overrides that value, and the what's-new page is chosen last because it depends on
     * APK_VERSION read first.
     */
    private static void initialize() {
        SharedPreferences settings = getSharedPreferences();

        // The default is the current APK_VERSION, so with no stored key the initializer value 1 is
        // kept.
        APK_VERSION = settings.getInt("is_version_pro", APK_VERSION);
        SETTINGS_TEMPERATURE_CELSIUS = settings.getBoolean("temperature", true);
        SETTINGS_UNITS_METRIC = settings.getBoolean("units", true);
        SETTINGS_OVERLAY_LOGO = settings.getBoolean("overlay_logo", true);
        SETTINGS_TIMESTAMP = settings.getBoolean("timestamp", true);
        SETTINGS_ONLY_ENGLISH_NAME = settings.getBoolean("english_name", false);
        SETTINGS_SAVE_ORIGINAL_PHOTO = settings.getBoolean("save_original_photo", true);
        SETTINGS_SAVE_SHARE_PHOTO = settings.getBoolean("save_share_photo", false);
        SETTINGS_SAVE_ORIGINAL_VIDEO = settings.getBoolean("save_original_video", false);
        // True means basic hashtag mode; the default is basic.
        SETTINGS_HASHTAG_MODE_BASIC = settings.getBoolean("hashtag_mode", true);
        SETTINGS_SUBSCRIBE_WHATSNEW = settings.getBoolean("subscribe_whats_new", true);
        SETTINGS_SUBSCRIBE_INSTAWEATHER = settings.getBoolean("subscribe_instaweather", true);
        SETTINGS_COUNTER_RUNNING_APP = settings.getInt("counter_running_app", 0);
        SETTINGS_RATE_ME = settings.getBoolean("rate_me", false);
        // Defaults to 1 when no version has been stored.
        SETTINGS_VERSION = settings.getInt("version", 1);
        SETTINGS_IS_PHOTO_HD = settings.getBoolean("is_photo_hd", false);
        // Defaults to 0 when no push time has been recorded.
        SETTINGS_LAST_TIME_SEND_PUSH = settings.getLong("last_time_send_push", 0);
        SETTINGS_LAST_SKIN_SET = settings.getInt("last_skin_set", DEFAULT_SKIN_SET);

        // First run gets the first skin set; a changed skin set version resets to the default one
        SETTINGS_DEFAULT_SKIN_SET_VERSION = settings.getInt("skin_set_version", -1);
        // Example: a fresh install has no skin_set_version, so -1 is read, the skin set becomes 0
        // and version 4 is stored. A later start that reads 3 resets the skin set to 15 and stores
        // 4, and reading 4 keeps last_skin_set. The reset skin set is held only in memory until
        // setLastSkinSet writes it.
        if (SETTINGS_DEFAULT_SKIN_SET_VERSION == -1) {
            SETTINGS_LAST_SKIN_SET = FIRST_RUN_SKIN_SET;
            saveDefaultSkinSetVersion(DEFAULT_SKIN_SET_VERSION);
        } else if (DEFAULT_SKIN_SET_VERSION != SETTINGS_DEFAULT_SKIN_SET_VERSION) {
            SETTINGS_LAST_SKIN_SET = DEFAULT_SKIN_SET;
            saveDefaultSkinSetVersion(DEFAULT_SKIN_SET_VERSION);
        }

        // Coordinates are stored as floats, so the doubles cached here carry only float precision.
        // Both default to 0 when never saved.
        SETTINGS_LAST_LAT = settings.getFloat("last_latitude", 0);
        SETTINGS_LAST_LNG = settings.getFloat("last_longitude", 0);
        // The key named weatherman_active holds the disabled flag, exactly as
        // setWeathermanDisabled writes it; the default is true.
        SETTINGS_WEATHERMAN_DISABLED = settings.getBoolean("weatherman_active", true);
        // The default is today's day-of-year and year, computed at load time and not written back.
        SETTINGS_WEATHERMAN_DATE = settings.getString("weatherman_date", currentDate());
        SETTINGS_WEATHERMAN_CUSTOM_LOGO_DISABLED = settings.getBoolean("weatherman_custom_logo", true);
        // The key hashtag_dont_show holds the show flag, as setCanShowHashtags writes it; the
        // default is true.
        SETTINGS_HASHTAG_SHOW = settings.getBoolean("hashtag_dont_show", true);

        // These default hashtag strings are returned until setHashtagBasic or setHashtagAdvanced
        // stores a replacement.
        SETTINGS_HASHTAG_BASIC = settings.getString("hashtag_basic", "#instaweather #instaweatherpro #weather #wx #android");
        SETTINGS_HASHTAG_ADVANCED = settings.getString("hashtag_advanced", "#sky #outdoors #nature #world #love #followme #follow #beautiful #instagood #fun #cool #like #life #nice #happy #colorful #photooftheday #amazing");
        SETTINGS_HASHTAG_DATE = settings.getString("hashtag_date", "");
        SETTINGS_WHATS_NEW_HEADER = settings.getString("whats_new_header", "");
        SETTINGS_WEATHERMAN_CUSTOM_LOGO_PATH = settings.getString("custom_logo", "");

        // The null default marks a missing key. A new UUID is then generated and saved so later
        // starts reuse it.
        SETTING_UUID = settings.getString("uuid", null);
        if (SETTING_UUID == null) {
            SETTING_UUID = SecurityUtils.generateUUID();
            saveUUID();
        }

        // Each counter is constructed with the same key it is seeded from. The Flickr counter uses
        // the key count_clickr, and renaming any key would restart that count from 0.
        mShareCountMain = new SettingInteger("count_main", settings.getInt("count_main", 0));
        mShareCountFacebook = new SettingInteger("count_facebook", settings.getInt("count_facebook", 0));
        mShareCountInstagram = new SettingInteger("count_instagram", settings.getInt("count_instagram", 0));
        mShareCountMail = new SettingInteger("count_mail", settings.getInt("count_mail", 0));
        mShareCountMMS = new SettingInteger("count_mms", settings.getInt("count_mms", 0));
        mShareCountGooglePlus = new SettingInteger("count_google_plus", settings.getInt("count_google_plus", 0));
        mShareCountGallery = new SettingInteger("count_gallery", settings.getInt("count_gallery", 0));
        mShareCountFoursquare = new SettingInteger("count_foursquare", settings.getInt("count_foursquare", 0));
        mShareCountWhatsApp = new SettingInteger("count_whatsapp", settings.getInt("count_whatsapp", 0));
        mShareCountSnapchat = new SettingInteger("count_snapchat", settings.getInt("count_snapchat", 0));
        mShareCountTwitter = new SettingInteger("count_twitter", settings.getInt("count_twitter", 0));
        mShareCountFlickr = new SettingInteger("count_clickr", settings.getInt("count_clickr", 0));
        mShareCountWeiboSina = new SettingInteger("count_weibo_sina", settings.getInt("count_weibo_sina", 0));
        mShareCountWeiboTc = new SettingInteger("count_weibo_tc", settings.getInt("count_weibo_tc", 0));
        mShareCountYouTube = new SettingInteger("count_you_tube", settings.getInt("count_you_tube", 0));
        SETTINGS_HINT_IS_USED_CROP = settings.getBoolean("hint_crop", false);

        // These keys are spelled in upper case, unlike the rest. The matching setters and the
        // Context overload use the same strings, so they must change together.
        SETTING_WEATHER_REMINDER_ENABLED = settings.getBoolean("SETTING_WEATHER_REMINDER_ENABLED", true);
        SETTINGS_IS_LOCAL_CACHE_ENABLED = settings.getBoolean("SETTING_IS_LOCAL_CACHE_ENABLED", true);

        SETTINGS_IS_ENVIRONMENT_TEMPERATURE_SENSOR_ENABLED = settings.getBoolean("SETTING_IS_ENVIRONMENT_TEMPERATURE_SENSOR_ENABLED", false);
        SETTINGS_IS_ENVIRONMENT_PRESSURE_SENSOR_ENABLED = settings.getBoolean("SETTING_IS_ENVIRONMENT_PRESSURE_SENSOR_ENABLED", false);
        SETTINGS_IS_ENVIRONMENT_HUMIDITY_SENSOR_ENABLED = settings.getBoolean("SETTING_IS_ENVIRONMENT_HUMIDITY_SENSOR_ENABLED", false);

        // Any APK_VERSION other than 1 takes the free page. The value returned by baseURL for the
        // key whatsnew.url, given a fallback argument, is prefixed to the edition's page path.
        if (isVersionPro()) {
            SETTINGS_WHAT_NEW_PAGE = HTTPGetConnection.baseURL("whatsnew.url", "https://content.example/psh/") + "htmls/psh_inbox_IWPRO_android.html";
        } else {
            SETTINGS_WHAT_NEW_PAGE = HTTPGetConnection.baseURL("whatsnew.url", "https://content.example/psh/") + "htmls/psh_inbox_IWFREE_android.html";
        }
    }

    /**
     * Sets the JVM default locale to English when only English names are wanted; otherwise it
     * keeps just the current language and drops the country, so fr_CA becomes fr. Calling this
     * first means a later getLanguage on a zh_CN device sees plain zh and returns zh-TW.
     */
    public static void initLanguage() {
        Locale locale;
        if (SETTINGS_ONLY_ENGLISH_NAME) {
            locale = new Locale("EN");
        } else {
            locale = new Locale(Locale.getDefault().getLanguage());
        }

        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
    }

    /**
     * Upper-cases the default language so that en and EN both match; the returned Boolean is never
     * null.
     */
    public static Boolean checkLanguage() {
        return Locale.getDefault().getLanguage().toUpperCase().equals("EN");
    }

    /**
     * Builds a language code: zh_CN gives zh-CN, any other Chinese locale such as zh_TW or zh_HK
     * gives zh-TW, and other locales give the bare language, such as fr. The English-only setting
     * overrides every case with upper-case EN.
     */
    public static String getLanguage() {
        String languageString;
        if (Locale.getDefault().getLanguage().equals("zh")) {
            languageString = Locale.getDefault().toString().equals("zh_CN") ? "zh-CN" : "zh-TW";
            languageString = SETTINGS_ONLY_ENGLISH_NAME ? "EN" : languageString;
        } else {
            languageString = SETTINGS_ONLY_ENGLISH_NAME ? "EN" : Locale.getDefault().getLanguage();
        }
        return languageString;
    }

    /**
     * Unlike getLanguage, this returns the full locale string for Chinese, so zh_TW stays zh_TW
     * with its underscore. It returns lower-case en when English-only is set.
     */
    public static String getLanguageWundeground() {
        String languageString;
        if (Locale.getDefault().getLanguage().equals("zh")) {
            languageString = SETTINGS_ONLY_ENGLISH_NAME ? "en" : Locale.getDefault().toString();
        } else {
            languageString = SETTINGS_ONLY_ENGLISH_NAME ? "en" : Locale.getDefault().getLanguage();
        }
        return languageString;
    }

    /**
     * Time.yearDay counts from 0, so the first day of a year gives "0 " followed by the year, and
     * forty-one days later gives "41 " followed by the year.
     */
    private static String currentDate() {
        Time today = new Time();
        today.setToNow();
        int yearDay = today.yearDay;
        int year = today.year;
        return yearDay + " " + year;
    }

    public static boolean isWeatherReminderEnabled() {
        return SETTING_WEATHER_REMINDER_ENABLED;
    }

    /**
     * Reads the file directly through the given context with the same default as initialize(). It
     * works without initializeWithContext and returns the stored value rather than the cached
     * field.
     */
    public static boolean isWeatherReminderEnabled(Context context) {
        return getSharedPreferences(context).getBoolean("SETTING_WEATHER_REMINDER_ENABLED", true);
    }

    /**
     * Sets the field first, then persists asynchronously. Every setter below follows this order,
     * so the getter reflects a change immediately even before the disk write finishes.
     */
    public static void setWeatherReminderEnabled(boolean isEnabled) {
        SETTING_WEATHER_REMINDER_ENABLED = isEnabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("SETTING_WEATHER_REMINDER_ENABLED", isEnabled);
        saveAsync(editor);
    }

    public static boolean isEnvironmentTemperatureSensorEnabled() {
        return SETTINGS_IS_ENVIRONMENT_TEMPERATURE_SENSOR_ENABLED;
    }

    public static void setEnvironmentTemperatureSensorEnabled(boolean isEnabled) {
        SETTINGS_IS_ENVIRONMENT_TEMPERATURE_SENSOR_ENABLED = isEnabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("SETTING_IS_ENVIRONMENT_TEMPERATURE_SENSOR_ENABLED", isEnabled);
        saveAsync(editor);
    }

    public static boolean isEnvironmentPressureSensorEnabled() {
        return SETTINGS_IS_ENVIRONMENT_PRESSURE_SENSOR_ENABLED;
    }

    public static void setEnvironmentPressureSensorEnabled(boolean isEnabled) {
        SETTINGS_IS_ENVIRONMENT_PRESSURE_SENSOR_ENABLED = isEnabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("SETTING_IS_ENVIRONMENT_PRESSURE_SENSOR_ENABLED", isEnabled);
        saveAsync(editor);
    }

    public static boolean isEnvironmentHumiditySensorEnabled() {
        return SETTINGS_IS_ENVIRONMENT_HUMIDITY_SENSOR_ENABLED;
    }

    public static void setEnvironmentHumiditySensorEnabled(boolean isEnabled) {
        SETTINGS_IS_ENVIRONMENT_HUMIDITY_SENSOR_ENABLED = isEnabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("SETTING_IS_ENVIRONMENT_HUMIDITY_SENSOR_ENABLED", isEnabled);
        saveAsync(editor);
    }

    public static boolean isOfflineModeEnabled() {
        return SETTINGS_IS_LOCAL_CACHE_ENABLED;
    }

    public static void setOfflineModeEnabled(boolean isEnabled) {
        SETTINGS_IS_LOCAL_CACHE_ENABLED = isEnabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("SETTING_IS_LOCAL_CACHE_ENABLED", isEnabled);
        saveAsync(editor);
    }

    /**
     * Same direct-read pattern as isWeatherReminderEnabled(Context), defaulting to Celsius.
     */
    public static boolean isTemperatureCelsius(Context context) {
        return getSharedPreferences(context).getBoolean("temperature", true);
    }


    public static boolean isTemperatureCelsius() {
        return SETTINGS_TEMPERATURE_CELSIUS;
    }

    public static void setTemperatureCelsius(boolean isTemperatureCelsius) {
        SETTINGS_TEMPERATURE_CELSIUS = isTemperatureCelsius;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("temperature", isTemperatureCelsius);
        saveAsync(editor);
    }

    public static void setUnitsMetric(boolean isUnitsMetric) {
        SETTINGS_UNITS_METRIC = isUnitsMetric;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("units", isUnitsMetric);
        saveAsync(editor);
    }

    public static boolean isOnlyEnglishName() {
        return SETTINGS_ONLY_ENGLISH_NAME;
    }

    public static void setOnlyEnglishName(boolean isOnlyEnglishName) {
        SETTINGS_ONLY_ENGLISH_NAME = isOnlyEnglishName;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("english_name", isOnlyEnglishName);
        saveAsync(editor);
    }

    public static boolean isUnitsMetric() {
        return SETTINGS_UNITS_METRIC;
    }

    public static String getHashtagDate() {
        return SETTINGS_HASHTAG_DATE;
    }

    public static void setHashtagDate(String hashtagDate) {
        SETTINGS_HASHTAG_DATE = hashtagDate;
        Editor editor = getSharedPreferencesEditor();
        editor.putString("hashtag_date", hashtagDate);
        saveAsync(editor);
    }

    public static boolean canSaveSharePhoto() {
        return SETTINGS_SAVE_SHARE_PHOTO;
    }

    public static void setCanSaveSharePhoto(boolean canSaveSharePhoto) {
        SETTINGS_SAVE_SHARE_PHOTO = canSaveSharePhoto;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("save_share_photo", canSaveSharePhoto);
        saveAsync(editor);
    }

    public static boolean isWeathermanDisabled() {
        return SETTINGS_WEATHERMAN_DISABLED;
    }

    /**
     * Writes under weatherman_active, the key initialize() reads for this flag.
     */
    public static void setWeathermanDisabled(boolean isWeathermanDisabled) {
        SETTINGS_WEATHERMAN_DISABLED = isWeathermanDisabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("weatherman_active", isWeathermanDisabled);
        saveAsync(editor);
    }

    public static void setWeathermanDate(String weathermanDate) {
        SETTINGS_WEATHERMAN_DATE = weathermanDate;
        Editor editor = getSharedPreferencesEditor();
        editor.putString("weatherman_date", weathermanDate);
        saveAsync(editor);
    }

    public static String getWeathermanDate() {
        return SETTINGS_WEATHERMAN_DATE;
    }

    public static boolean isWeathermanCustomLogoDisabled() {
        return SETTINGS_WEATHERMAN_CUSTOM_LOGO_DISABLED;
    }

    public static void setWeathermanCustomLogoDisabled(boolean isWeathermanCustomLogoDisabled) {
        SETTINGS_WEATHERMAN_CUSTOM_LOGO_DISABLED = isWeathermanCustomLogoDisabled;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("weatherman_custom_logo", isWeathermanCustomLogoDisabled);
        saveAsync(editor);
    }

    /**
     * Builds a new Location with an empty provider name on each call. Only latitude and longitude
     * are set, so every other field keeps the Location defaults.
     */
    public static Location getLastLatLng() {
        Location location = new Location("");
        location.setLatitude(SETTINGS_LAST_LAT);
        location.setLongitude(SETTINGS_LAST_LNG);
        return location;
    }

    /**
     * Both coordinates go into one editor, so they are saved together by a single save call.
     */
    public static void setLastLatLng(float lastLat, float lastLng) {
        SETTINGS_LAST_LAT = lastLat;
        SETTINGS_LAST_LNG = lastLng;
        Editor editor = getSharedPreferencesEditor();
        editor.putFloat("last_latitude", lastLat);
        editor.putFloat("last_longitude", lastLng);
        saveAsync(editor);
    }

    public static int getLastSkinSet() {
        return SETTINGS_LAST_SKIN_SET;
    }

    /**
     * Also the only way to persist the skin set that initialize() chose after a skin set version
     * change.
     */
    public static void setLastSkinSet(int skinSet) {
        SETTINGS_LAST_SKIN_SET = skinSet;
        Editor editor = getSharedPreferencesEditor();
        editor.putInt("last_skin_set", skinSet);
        saveAsync(editor);
    }

    public static boolean canSaveOriginalPhoto() {
        return SETTINGS_SAVE_ORIGINAL_PHOTO;
    }

    public static void setCanSaveOriginalPhoto(boolean canSaveOriginalPhoto) {
        SETTINGS_SAVE_ORIGINAL_PHOTO = canSaveOriginalPhoto;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("save_original_photo", canSaveOriginalPhoto);
        saveAsync(editor);
    }

    public static boolean canSaveOriginalVideo() {
        return SETTINGS_SAVE_ORIGINAL_VIDEO;
    }

    public static void setCanSaveOriginalVideo(boolean canSaveOriginalVideo) {
        SETTINGS_SAVE_ORIGINAL_VIDEO = canSaveOriginalVideo;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("save_original_video", canSaveOriginalVideo);
        saveAsync(editor);
    }

    public static boolean hasOverlayLogo() {
        return SETTINGS_OVERLAY_LOGO;
    }

    public static void setHasOverlayLogo(boolean hasLogo) {
        SETTINGS_OVERLAY_LOGO = hasLogo;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("overlay_logo", hasLogo);
        saveAsync(editor);
    }

    public static boolean hasTimestamp() {
        return SETTINGS_TIMESTAMP;
    }

    public static void setHasTimestamp(boolean hasTimestamp) {
        SETTINGS_TIMESTAMP = hasTimestamp;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("timestamp", hasTimestamp);
        saveAsync(editor);
    }

    public static boolean hasHashtagModeBasic() {
        return SETTINGS_HASHTAG_MODE_BASIC;
    }

    public static void sethasHashtagModeBasic(boolean hasHashtagModeBasic) {
        SETTINGS_HASHTAG_MODE_BASIC = hasHashtagModeBasic;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("hashtag_mode", hasHashtagModeBasic);
        saveAsync(editor);
    }

    public static boolean canSubscribeWhatsNew() {
        return SETTINGS_SUBSCRIBE_WHATSNEW;
    }

    public static void setCanSubscribeWhatsNew(boolean canSubscribeWhatsNew) {
        SETTINGS_SUBSCRIBE_WHATSNEW = canSubscribeWhatsNew;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("subscribe_whats_new", canSubscribeWhatsNew);
        saveAsync(editor);
    }

    public static boolean canSubscribeInstaWeather() {
        return SETTINGS_SUBSCRIBE_INSTAWEATHER;
    }

    public static void setCanSubscribeInstaWeather(boolean canSubscribeInstaWeather) {
        SETTINGS_SUBSCRIBE_INSTAWEATHER = canSubscribeInstaWeather;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("subscribe_instaweather", canSubscribeInstaWeather);
        saveAsync(editor);
    }

    public static boolean canShowHashtags() {
        return SETTINGS_HASHTAG_SHOW;
    }

    /**
     * The flag is saved under hashtag_dont_show with the value passed in, matching how
     * initialize() reads it.
     */
    public static void setCanShowHashtags(boolean canShowHashtag) {
        SETTINGS_HASHTAG_SHOW = canShowHashtag;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("hashtag_dont_show", canShowHashtag);
        saveAsync(editor);
    }

    public static boolean canRateMe() {
        return SETTINGS_RATE_ME;
    }

    public static void setCanRateMe(boolean canRateMe) {
        SETTINGS_RATE_ME = canRateMe;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("rate_me", canRateMe);
        saveAsync(editor);
    }

    public static boolean isHdPhoto() {
        return SETTINGS_IS_PHOTO_HD;
    }

    public static void setHdPhoto(boolean isHdPhoto) {
        SETTINGS_IS_PHOTO_HD = isHdPhoto;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("is_photo_hd", isHdPhoto);
        saveAsync(editor);
    }

    public static int getRunningAppCounter() {
        return SETTINGS_COUNTER_RUNNING_APP;
    }

    /**
     * Replaces the count rather than adding to it; to count one more start, pass
     * getRunningAppCounter() + 1.
     */
    public static void setRunningAppCount(int runningAppCount) {
        SETTINGS_COUNTER_RUNNING_APP = runningAppCount;
        Editor editor = getSharedPreferencesEditor();
        editor.putInt("counter_running_app", runningAppCount);
        saveAsync(editor);
    }

    public static int getVersion() {
        return SETTINGS_VERSION;
    }

    public static void setVersion(int version) {
        SETTINGS_VERSION = version;
        Editor editor = getSharedPreferencesEditor();
        editor.putInt("version", version);
        saveAsync(editor);
    }

    public static String getHashtagBasic() {
        return SETTINGS_HASHTAG_BASIC;
    }

    public static void setHashtagBasic(String hashtag) {
        SETTINGS_HASHTAG_BASIC = hashtag;
        Editor editor = getSharedPreferencesEditor();
        editor.putString("hashtag_basic", hashtag);
        saveAsync(editor);
    }

    public static String getHashtagAdvanced() {
        return SETTINGS_HASHTAG_ADVANCED;
    }

    public static void setHashtagAdvanced(String hashtag) {
        SETTINGS_HASHTAG_ADVANCED = hashtag;
        Editor editor = getSharedPreferencesEditor();
        editor.putString("hashtag_advanced", hashtag);
        saveAsync(editor);
    }

    public static String getWhatsNewHeader() {
        return SETTINGS_WHATS_NEW_HEADER;
    }

    public static void setWhatsNewHeader(String headerText) {
        SETTINGS_WHATS_NEW_HEADER = headerText;
        Editor editor = getSharedPreferencesEditor();
        editor.putString("whats_new_header", headerText);
        saveAsync(editor);
    }

    /**
     * Sets and persists edition 1, which isVersionPro checks.
     */
    public static void setVersionPro() {
        APK_VERSION = 1;
        Editor editor = getSharedPreferencesEditor();
        editor.putInt("is_version_pro", APK_VERSION);
        saveAsync(editor);
    }

    /**
     * Sets and persists edition 2, which isVersionFree checks.
     */
    public static void setVersionFree() {
        APK_VERSION = 2;
        Editor editor = getSharedPreferencesEditor();
        editor.putInt("is_version_pro", APK_VERSION);
        saveAsync(editor);
    }

    public static String getWeathermanCustomLogoPath() {
        return SETTINGS_WEATHERMAN_CUSTOM_LOGO_PATH;
    }

    public static void setWeathermanCustomLogoPath(String path) {
        SETTINGS_WEATHERMAN_CUSTOM_LOGO_PATH = path;
        Editor editor = getSharedPreferencesEditor();
        editor.putString("custom_logo", path);
        saveAsync(editor);
    }

    /**
     * Stores only the version number; persisting the skin set itself is left to setLastSkinSet.
     */
    private static void saveDefaultSkinSetVersion(int skinSetVersion) {
        Editor editor = getSharedPreferencesEditor();
        editor.putInt("skin_set_version", skinSetVersion);
        saveAsync(editor);
    }

    private static void saveUUID() {
        Editor editor = getSharedPreferencesEditor();
        editor.putString("uuid", SETTING_UUID);
        saveAsync(editor);
    }

    /**
     * The skin name itself is the key, in the same file as every other setting, so a skin named
     * like an existing key would overwrite that key. Unlocks are never cached in a field.
     */
    public static void unlockSkin(String skinName) {
    	SharedPreferences.Editor editor_save = getSharedPreferencesEditor();
    	editor_save.putBoolean(skinName, true);
    	saveAsync(editor_save);
    }

    /**
     * Reads the file on each call and returns false for any skin never passed to unlockSkin.
     */
    public static boolean checkUnlockSkin(String skinName) {
        SharedPreferences settings = getSharedPreferences();
        return settings.getBoolean(skinName, false);
    }

    public static boolean isLocationOrWeatherChangedDuringImport() {
        return mIsLocationOrWeatherChangedDuringImport;
    }

    public static void setLocationOrWeatherChangedDuringImport(boolean value) {
        mIsLocationOrWeatherChangedDuringImport = value;
    }

    public static boolean hasNoCreditsDuringImportPicture() {
        return mHasNoCreditsDuringImportPicture;
    }

    public static boolean hasNoCreditsDuringImportVideo() {
        return mHasNoCreditsDuringImportVideo;
    }

    /**
     * Keeps the two flags exclusive. (true, true) sets picture true and video false, and (true,
     * false) sets video true and picture false. A value of false clears both flags in either
     * branch.
     */
    public static void setNoCreditsDuringImport(boolean value, boolean isPicture) {
        if(isPicture) {
            mHasNoCreditsDuringImportPicture = value;
            mHasNoCreditsDuringImportVideo = false;
        } else {
            mHasNoCreditsDuringImportPicture = false;
            mHasNoCreditsDuringImportVideo = value;
        }
    }

    /**
     * Clears both import flags.
     */
    public static void setNoCreditsDuringImport() {
        mHasNoCreditsDuringImportPicture = false;
        mHasNoCreditsDuringImportVideo = false;
    }

    public static boolean isUsedHintCrop() {
        return SETTINGS_HINT_IS_USED_CROP;
    }

    /**
     * One-way: nothing here sets the persisted flag back to false.
     */
    public static void useHintCrop() {
        SETTINGS_HINT_IS_USED_CROP = true;
        Editor editor = getSharedPreferencesEditor();
        editor.putBoolean("hint_crop", true);
        saveAsync(editor);
    }

    /**
     * Computed once in initialize() from the edition. It is not recomputed by setVersionPro or
     * setVersionFree until initialize() runs again.
     */
    public static String getWhatNewPage() {
        return SETTINGS_WHAT_NEW_PAGE;
    }

    /**
     * Each counter getter returns the instance built by initialize(), which stays the same until
     * initialize() runs again.
     */
    public static SettingInteger getShareCounterMain() {
        return mShareCountMain;
    }

    public static SettingInteger getShareCounterFacebook() {
        return mShareCountFacebook;
    }

    public static SettingInteger getShareCounterFlickr() {
        return mShareCountFlickr;
    }

    public static SettingInteger getShareCounterFoursquare() {
        return mShareCountFoursquare;
    }

    public static SettingInteger getShareCounterGallery() {
        return mShareCountGallery;
    }

    public static SettingInteger getShareCounterGooglePlus() {
        return mShareCountGooglePlus;
    }

    public static SettingInteger getShareCounterInstagram() {
        return mShareCountInstagram;
    }

    public static SettingInteger getShareCounterMail() {
        return mShareCountMail;
    }

    public static SettingInteger getShareCounterMMS() {
        return mShareCountMMS;
    }

    public static SettingInteger getShareCounterTwitter() {
        return mShareCountTwitter;
    }

    public static SettingInteger getShareCounterWeiboSina() {
        return mShareCountWeiboSina;
    }

    public static SettingInteger getShareCounterWeiboTc() {
        return mShareCountWeiboTc;
    }

    public static SettingInteger getShareCounterWhatsApp() {
        return mShareCountWhatsApp;
    }

    public static SettingInteger getShareCounterSnapchat() {
        return mShareCountSnapchat;
    }

    public static SettingInteger getShareCounterYouTube() {
        return mShareCountYouTube;
    }

    /**
     * Exact comparison with 2; see APK_VERSION for other values.
     */
    public static boolean isVersionFree() {
        return APK_VERSION == 2;
    }

    public static boolean isVersionPro() {
        return APK_VERSION == 1;
    }

    /**
     * Null only before initialize() runs; after that it is set, because initialize() generates a
     * UUID when the key is missing.
     */
    public static String getUUID() {
        return SETTING_UUID;
    }

    public static long getLastTimeSendPush() {
        return SETTINGS_LAST_TIME_SEND_PUSH;
    }

    /**
     * Defaults to 0 in initialize() when no time has been stored.
     */
    public static void setLastTimeSendPush(long millis) {
        SETTINGS_LAST_TIME_SEND_PUSH = millis;
        Editor editor = getSharedPreferencesEditor();
        editor.putLong("last_time_send_push", millis);
        saveAsync(editor);
    }

    /**
     * Replaces the shared context before saving, so every later no-argument accessor also uses
     * this context.
     */
    public static void setLastTimeSendPush(Context context, long millis) {
        mContext = context;
        setLastTimeSendPush(millis);
    }

    /**
     * Returns a fixed store name, independent of APK_STORE and of every stored setting.
     */
    public static String getAppStoreString() {
        return "Google Play";
    }
}
