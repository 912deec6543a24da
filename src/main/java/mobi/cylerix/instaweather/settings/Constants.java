/*
 * Holds the app's fixed settings as compile-time int, float and String constants, plus three
 * nested enums and two static helpers, with no instance state. Because the primitive and String
 * fields are static final and set from constant expressions, Java copies their values into every
 * class that uses them at compile time, so changing one here takes effect only in classes that are
 * recompiled. The int codes fall into separate groups that reuse the same small numbers, and the
 * String keys name entries persisted on the device. The enums carry their own order, which
 * fromInteger and getShareAction depend on.
 */
package mobi.cylerix.instaweather.settings;

/**
 * Constants shared across the app. The string values of the SHARED_PREFERENCES_* keys are stored
 * on the device, so changing one orphans the value already saved under the old string.
 */
public final class Constants {

    /**
     * Flash modes form the range 0..2.
     */
    public static final int CAMERA_FLASH_OFF = 0;
    public static final int CAMERA_FLASH_ON = 1;
    public static final int CAMERA_FLASH_AUTO = 2;

    /**
     * Image kind codes start at 1, not 0.
     */
    public static final int IMG_ORIGINAL = 1;
    public static final int IMG_FINAL = 2;
    public static final int IMG_CROP = 3;
    public static final int IMG_VIDEO = 4;
    public static final int IMG_SKIN = 5;

    /**
     * Screen codes reuse 0..2, the same numbers as the flash modes, so a bare int cannot tell
     * which group it came from; compare it only against constants of one group.
     */
    public static final int SCREEN_CAMERA = 0;
    public static final int SCREEN_SHARE = 1;
    public static final int SCREEN_RECORDING = 2;

    public static final int ANIMATE_SKIN_DELAY = 500;
    public static final int ANIMATE_MOVE_SKIN_DELAY = 300;
    public static final int SPLASH_SCREEN_DELAY = 400;
    public static final float ANIMATE_MOVE_SKIN_UP_DOWN_DELAY = 0.5f;
    public static final float ANIMATE_MOVE_SKIN_LEFT_RIGHT_DELAY = 0.20f;
    public static final float SCREEN_SCALE = 0.00275f;

    /**
     * Store codes run 1..4, so 0 matches no store and is free to mean "unset" if a caller needs
     * it.
     */
    public static final int APK_STORE_GOOGLE = 1;
    public static final int APK_STORE_SAMSUNG = 2;
    public static final int APK_STORE_AMAZON = 3;
    public static final int APK_STORE_OTHERS = 4;

    /**
     * Thresholds in descending order: HIGH > MEDIUM > LOW > ZERO.
     */
    public static final int RAM_LIMIT_HIGH = 512;
    public static final int RAM_LIMIT_MEDIUM = 256;
    public static final int RAM_LIMIT_LOW = 64;
    /**
     * Despite its name this limit is 32, so a test such as ram < RAM_LIMIT_ZERO is true for 31 as
     * well as 0.
     */
    public static final int RAM_LIMIT_ZERO = 32;

    public static final int GPS_REFRESH_DISTANCE = 5000;
    /**
     * 60 * 60 * 1000 = 3,600,000, one hour in milliseconds, which fits easily in an int.
     */
    public static final int GPS_REFRESH_TIME = 60 * 60 * 1000;
    /**
     * Same value as GPS_REFRESH_TIME, 3,600,000, but kept as its own constant so either interval
     * can change without the other.
     */
    public static final int WEATHER_REFRESH_TIME = 60 * 60 * 1000;
    public static final int SEARCH_REFRESH_TIME = 700;
    public static final int GPS_GET_LAST_LOCATION = 12000;

    public static final String NAME_FOLDER_IMAGE = "InstaWeather";

    /**
     * "instaweather_" is a prefix of every other name below, and "instaweather_org_" is a prefix
     * of "instaweather_org_vid_". A prefix test with the shorter name therefore also matches files
     * made with the longer one.
     */
    public static final String NAME_IMAGE_FROM_INSTAWEATHER = "instaweather_";
    public static final String NAME_IMAGE_CROP = "instaweather_crop_";
    public static final String NAME_IMAGE_FROM_CAMERA = "instaweather_org_";
    public static final String NAME_VIDEO = "instaweather_org_vid_";
    /**
     * "instaweather_vid_" and "instaweather_org_vid_" are not prefixes of each other, so a prefix
     * test with NAME_VIDEO misses skin videos while one with NAME_IMAGE_FROM_INSTAWEATHER catches
     * both.
     */
    public static final String NAME_VIDEO_SKIN = "instaweather_vid_";
    public static final String NAME_SKIN = "instaweather_skin_";

    /**
     * The category strings mix styles, "User Tap" with a space and "From_photo" with an
     * underscore, so copy the exact text rather than deriving it from the constant name.
     */
    public static final String GAI_CATEGORY_SHARE = "Share";
    public static final String GAI_CATEGORY_FROM_PHOTO = "From_photo";
    public static final String GAI_CATEGORY_TAP = "User Tap";

    public static final String GAI_NAME_SKIN = "Name_skin";
    public static final String GAI_MORE_SKIN = "More_skin";
    public static final String GAI_INVITE_FRIEND = "Invite_friend";
    public static final String GAI_TIMESTAMP = "Share_timestamp";
    public static final String GAI_LOGO = "Share_logo";
    public static final String GAI_SAVE_SHARE_PHOTO = "Save_share_photo";
    public static final String GAI_SAVE_ORIGINAL_PHOTO = "Save_original_photo";
    public static final String GAI_ONLY_ENGLISH_NAME = "Share_only_english_name";

    public static final String GAI_SWITCH_LOCATION = "Switch_location";
    public static final String GAI_SWITCH_FRIEND = "Switch_friend";
    public static final String GAI_SEARCH_LOCATION = "Search_location";
    public static final String GAI_WHAT_LOCATION = "Click_location";

    public static final String GAI_SHARE_WHERE_ACTION = "Share_where";

    public static final String GAI_MENU_MORE = "Settings_more";

    public static final String GOOGLE_KEY = "YOUR_GOOGLE_API_KEY";
    public static final String FOURSQUARE_CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    public static final String FOURSQUARE_CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";
    public static final String WUNDERGROUND_KEY = "YOUR_WUNDERGROUND_KEY";

    public static final int VENUES_LIMIT = 30;
    public static final int VENUES_RADIUS = 2000;

    /**
     * Only two side codes exist, 0 and 1; any other int matches neither constant.
     */
    public static final int LEFT_SIDE_SKIN = 0;
    public static final int RIGHT_SIDE_SKIN = 1;

    /**
     * These values contain a colon and a space, as in "Push: main", and are used as whole strings.
     */
    public static final String GAI_START_NORMAL = "Normal";
    public static final String GAI_START_PUSH_MAIN = "Push: main";
    public static final String GAI_START_PUSH_WHAT_NEW = "Push: what new";

    /**
     * Preference file name. It holds the same text as NAME_FOLDER_IMAGE, but the two are used
     * separately.
     */
    public static final String SHARED_PREFERENCES_FILE = "InstaWeather";

    /**
     * Each key in this file has its own string; two constants sharing one string would read and
     * write the same stored entry.
     */
    public static final String SHARED_PREFERENCES_LAST_SKIN_SET = "last_skin_set";
    public static final String SHARED_PREFERENCES_TEMPERATURE = "temperature";
    public static final String SHARED_PREFERENCES_UNITS = "units";
    public static final String SHARED_PREFERENCES_TIMESTAMP = "timestamp";
    public static final String SHARED_PREFERENCES_ONLY_ENGLISH_NAME = "english_name";
    public static final String SHARED_PREFERENCES_SAVE_SHARE_PHOTO = "save_share_photo";
    public static final String SHARED_PREFERENCES_SAVE_ORIGINAL_PHOTO = "save_original_photo";
    public static final String SHARED_PREFERENCES_SAVE_ORIGINAL_VIDEO = "save_original_video";
    public static final String SHARED_PREFERENCES_OVERLAY_LOGO = "overlay_logo";

    /**
     * Every count key here is "count_" plus the lower-case shareAction name, e.g. GOOGLE_PLUS
     * gives "count_google_plus"; FLICKR is the single exception, so the key cannot be built from
     * the enum name for every target.
     */
    public static final String SHARED_PREFERENCES_COUNT_MAIN= "count_main";
    public static final String SHARED_PREFERENCES_COUNT_FACEBOOK = "count_facebook";
    public static final String SHARED_PREFERENCES_COUNT_INSTAGRAM = "count_instagram";
    public static final String SHARED_PREFERENCES_COUNT_MAIL = "count_mail";
    public static final String SHARED_PREFERENCES_COUNT_MMS = "count_mms";
    public static final String SHARED_PREFERENCES_COUNT_GOOGLE_PLUS = "count_google_plus";
    public static final String SHARED_PREFERENCES_COUNT_GALLERY = "count_gallery";
    public static final String SHARED_PREFERENCES_COUNT_FOURSQUARE = "count_foursquare";
    public static final String SHARED_PREFERENCES_COUNT_WHATSAPP = "count_whatsapp";
    public static final String SHARED_PREFERENCES_COUNT_SNAPCHAT = "count_snapchat";
    public static final String SHARED_PREFERENCES_COUNT_TWITTER = "count_twitter";
    /**
     * The stored key is "count_clickr", not a spelling of the constant's name. Keep it as is so
     * existing counts stay readable.
     */
    public static final String SHARED_PREFERENCES_COUNT_FLICKR = "count_clickr";
    public static final String SHARED_PREFERENCES_COUNT_WEIBO_SINA = "count_weibo_sina";
    public static final String SHARED_PREFERENCES_COUNT_WEIBO_TC = "count_weibo_tc";
    public static final String SHARED_PREFERENCES_COUNT_YOU_TUBE = "count_you_tube";
    /**
     * Uses "counter_" rather than "count_" and has no shareAction; a prefix test on "count_" skips
     * it, but one on "count" would include it.
     */
    public static final String SHARED_PREFERENCES_COUNTER_RUNNING_APP = "counter_running_app";

    /**
     * These key strings do not follow their constant names, for example "custom_logo" and
     * "hashtag_dont_show". Go by the string, since that is what is persisted.
     */
    public static final String SHARED_PREFERENCES_WEATHERMAN_CUSTOM_LOGO_PATH = "custom_logo";
    public static final String SHARED_PREFERENCES_WEATHERMAN_CUSTOM_LOGO_ACTIVE = "weatherman_custom_logo";
    public static final String SHARED_PREFERENCES_WEATHERMAN_ACTIVE = "weatherman_active";
    public static final String SHARED_PREFERENCES_WHATS_NEW_HEADER = "whats_new_header";
    public static final String SHARED_PREFERENCES_HASHTAG_SHOW = "hashtag_dont_show";
    public static final String SHARED_PREFERENCES_HASHTAG_BASIC = "hashtag_basic";
    public static final String SHARED_PREFERENCES_HASHTAG_ADVANCED = "hashtag_advanced";
    public static final String SHARED_PREFERENCES_HASHTAG_MODE_BASIC = "hashtag_mode";
    public static final String SHARED_PREFERENCES_HASHTAG_DATE = "hashtag_date";
    public static final String SHARED_PREFERENCES_RATE_ME = "rate_me";
    public static final String SHARED_PREFERENCES_SUBSCRIBE_WHATS_NEW = "subscribe_whats_new";
    public static final String SHARED_PREFERENCES_SUBSCRIBE_INSTAWEATHER = "subscribe_instaweather";

    /**
     * Only the date key carries the "weatherman_" prefix; the rest are bare strings such as
     * "today_temp". "tomorrow_weather" ends "after_tomorrow_weather", so an ends-with or contains
     * test on the shorter key matches both.
     */
    public static final String SHARED_PREFERENCES_WEATHERMAN_DATE = "weatherman_date";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_TEMP = "today_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_MORNING_TEMP = "today_morning_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_AFTERNOON_TEMP = "today_afternoon_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_EVENING_TEMP = "today_evening_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_NIGHT_TEMP = "today_night_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_WEATHER = "today_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_MORNING_WEATHER = "today_morning_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_AFTERNOON_WEATHER = "today_afternoon_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_EVENING_WEATHER = "today_evening_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_NIGHT_WEATHER = "today_night_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_WEATHER_ICON = "today_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_MORNING_WEATHER_ICON = "today_morning_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_AFTERNOON_WEATHER_ICON = "today_afternoon_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_EVENING_WEATHER_ICON = "today_evening_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_NIGHT_WEATHER_ICON = "today_night_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_MIN_TEMP = "today_min_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TODAY_MAX_TEMP = "today_max_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TOMORROW_WEATHER = "tomorrow_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TOMORROW_WEATHER_ICON = "tomorrow_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TOMORROW_MIN_TEMP = "tomorrow_min_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_TOMORROW_MAX_TEMP = "tomorrow_max_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_AFTER_TOMORROW_WEATHER = "after_tomorrow_weather";
    public static final String SHARED_PREFERENCES_WEATHERMAN_AFTER_TOMORROW_WEATHER_ICON = "after_tomorrow_weather_icon";
    public static final String SHARED_PREFERENCES_WEATHERMAN_AFTER_TOMORROW_MIN_TEMP = "after_tomorrow_min_temp";
    public static final String SHARED_PREFERENCES_WEATHERMAN_AFTER_TOMORROW_MAX_TEMP = "after_tomorrow_max_temp";
    /**
     * Default for the stored weatherman temperature values. It lies far below any real reading in
     * Celsius or Fahrenheit, so it can be told apart from stored data.
     */
    public static final float SHARED_PREFERENCES_WEATHERMAN_DEFAULT = -999f;
    /**
     * Version codes 1 and 2 overlap the store codes and image codes, so an int alone does not say
     * which group it belongs to.
     */
    public static final int APK_VERSION_PRO = 1;
    public static final int APK_VERSION_FREE = 2;
    public static final String PUSH_AP_PID = "YOUR_PUSH_APP_ID";
    public static final String PUSH_CLIENT_KEY = "YOUR_PUSH_CLIENT_KEY";

    /**
     * Tags are separated by single spaces, each with a leading '#'.
     */
    public static final String DEFAULT_HASHTAGS_BASIC = "#instaweather #instaweatherpro #weather #wx #android";
    /**
     * Built by compile-time concatenation into one constant string, with a space kept at the
     * joint.
     */
    public static final String DEFAULT_HASHTAG_ADVANCED = "#sky #outdoors #nature #world #love #followme #follow #beautiful #instagood " +
            "#fun #cool #like #life #nice #happy #colorful #photooftheday #amazing";

    /**
     * Screen names contain spaces and title case, while GAI_CATEGORY_ERROR is all capitals; each
     * is used exactly as written.
     */
    public static final String GAI_SCREEN_CAMERA = "View Camera";
    public static final String GAI_SCREEN_PHOTO = "View Photo";
    public static final String GAI_SCREEN_RECORDING = "View Recording";
    public static final String GAI_CATEGORY_ERROR = "ERROR";

    /**
     * Each constant has a matching SHARED_PREFERENCES_COUNT_* key and a Settings.SETTINGS_COUNT_*
     * field. Adding a target means adding all three.
     */
    public static enum shareAction{
        /**
         * There are fifteen targets; getShareAction returns these identifiers, so renaming a
         * constant changes the string it produces.
         */
        MAIN,
        FACEBOOK,
        INSTAGRAM,
        MAIL,
        MMS,
        GOOGLE_PLUS,
        GALLERY,
        FOURSQUARE,
        WHATSAPP,
        SNAPCHAT,
        TWITTER,
        FLICKR,
        WEIBO_SINA,
        WEIBO_TC,
        YOU_TUBE
    }

    /**
     * Nine constants with no fields or methods; nested enums are static even without the keyword,
     * and callers can tell values apart only by identity or a switch.
     */
    public static enum detectClickSkin{
        SET_TEXT,
        SET_CITY,
        SET_TEMP,
        SET_UNITS,
        SET_GOOGLE,
        SET_FACEBOOK,
        SET_FACEBOOK_MORE,
        SET_FACEBOOK_VS,
        SET_KERNING_TEXT
    }

    /**
     * Share state of a skin; the integer values of R.array.skin_available_share are the ordinals.
     */
    public static enum shareState{
        /**
         * Ordinals follow declaration order, ENABLED 0, DISABLED 1, UNLOCK_FACEBOOK 2,
         * ONLY_INSTAPLACE 3; inserting or reordering constants changes what each stored integer
         * decodes to.
         */
        ENABLED,
        DISABLED,
        UNLOCK_FACEBOOK,
        ONLY_INSTAPLACE;

        /**
         * Indexes the array from values(), which Java builds fresh on each call; fromInteger(3)
         * gives ONLY_INSTAPLACE, while any value below 0 or above 3 throws
         * ArrayIndexOutOfBoundsException rather than returning a default.
         */
        public static shareState fromInteger(int value) {
            return values()[value];
        }
    }

    /**
     * Name of a share target as sent to analytics and stored with queued offline shares.
     */
    public static String getShareAction(shareAction action) {
        // name() returns the declared identifier, so YOU_TUBE yields "YOU_TUBE", not the stored
        // key "count_you_tube"; a null action throws NullPointerException.
        return action.name();
    }
}
