/*
 * Holds app-wide settings in static mutable fields and derives language codes from the JVM default
 * locale. initLanguage sets the default locale to English when SETTINGS_ONLY_ENGLISH_NAME is true.
 * getLanguage and getLanguageWundeground read Locale.getDefault and also return an English code
 * when that flag is true. The fields are static and have no initializers, so they hold false, zero
 * or null until assigned, and the flag must be set before initLanguage runs for the override to
 * apply.
 */
package mobi.cylerix.instaweather;

import android.content.res.Configuration;

import java.util.Locale;

public class Settings {
    //APK
    public static final int APK_STORE = Constants.APK_STORE_GOOGLE;
    public static final int APK_VERSION = Constants.APK_VERSION_PRO;

    //LOCALE
    public static void initLanguage(){
        Locale locale;
        // Without an earlier assignment this flag is false, so the default locale is reassigned to
        // itself.
        if (SETTINGS_ONLY_ENGLISH_NAME) {
            locale = new Locale("EN");
        } else {
            // The current default is kept whole, so the country survives, e.g. zh_CN stays zh_CN.
            locale = Locale.getDefault();
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
    }
    public static Boolean checkLanguage(){
        // The language is upper-cased before the comparison, so "en" matches; after initLanguage
        // with the flag set, this returns true.
        return Locale.getDefault().getLanguage().toUpperCase().equals("EN");
    }
    public static String getLanguage(){
        // Chinese is split by region: zh_CN maps to "zh-CN", and any other zh locale, such as
        // zh_TW or zh_HK, maps to "zh-TW".
        if (Locale.getDefault().getLanguage().equals("zh")) {
            String lang;
            if (Locale.getDefault().toString().equals("zh_CN")) {
                lang = "zh-CN";
            } else {
                lang = "zh-TW";
            }
            String chinese_language = lang + " jezyk";

            // The flag is checked after the region mapping and overrides it, returning upper-case
            // "EN", unlike the lower-case "en" from getLanguageWundeground.
            if (Settings.SETTINGS_ONLY_ENGLISH_NAME) {
                return "EN";
            }
            return lang;

        } else {
            if (Settings.SETTINGS_ONLY_ENGLISH_NAME) {
                return "EN";
            }
            return Locale.getDefault().getLanguage();
        }
    }
    public static String getLanguageWundeground(){
        // get lang for wunderground service
        if (Locale.getDefault().getLanguage().equals("zh")) {
            if (Settings.SETTINGS_ONLY_ENGLISH_NAME) {
                return "en";
            }
            // For Chinese, the full locale string with its underscore is returned, e.g. "zh_CN",
            // not the hyphenated form from getLanguage.
            return Locale.getDefault().toString();

        } else {
            if (SETTINGS_ONLY_ENGLISH_NAME) {
                return "en";
            }
            // Other languages get only the bare language code, e.g. "de" for de_AT.
            return Locale.getDefault().getLanguage();
        }
    }

    public static boolean SETTINGS_WEATHERMAN_DISABLED;
    public static boolean SETTINGS_WEATHERMAN_CUSTOM_LOGO_DISABLED;
    public static String SETTINGS_WEATHERMAN_DATE;
    public static boolean SETTINGS_HASHTAG_SHOW;
    public static String SETTINGS_HASHTAG_BASIC;
    public static String SETTINGS_HASHTAG_ADVANCED;
    public static boolean SETTINGS_HASHTAG_MODE_BASIC;
    public static String SETTINGS_HASHTAG_DATE;
    public static boolean SETTINGS_RATE_ME;
    public static boolean SETTINGS_SUBSCRIBE_WHATSNEW;
    public static boolean SETTINGS_SUBSCRIBE_INSTAWEATHER;
    public static int SETTINGS_LAST_SKIN_SET;

    public static boolean SETTINGS_TEMPERATURE_CELSIUS;
    public static boolean SETTINGS_UNITS_METRIC;
    public static boolean SETTINGS_TIMESTAMP;
    public static boolean SETTINGS_ONLY_ENGLISH_NAME;
    public static boolean SETTINGS_SAVE_SHARE_PHOTO;
    public static boolean SETTINGS_SAVE_ORIGINAL_PHOTO;
    public static boolean SETTINGS_SAVE_ORIGINAL_VIDEO;
    public static boolean SETTINGS_OVERLAY_LOGO;

    public static int SETTINGS_COUNT_MAIN;
    public static int SETTINGS_COUNT_FACEBOOK;
    public static int SETTINGS_COUNT_INSTAGRAM;
    public static int SETTINGS_COUNT_MAIL;
    public static int SETTINGS_COUNT_MMS;
    public static int SETTINGS_COUNT_GOOGLE_PLUS;
    public static int SETTINGS_COUNT_GALLERY;
    public static int SETTINGS_COUNT_FOURSQUARE;
    public static int SETTINGS_COUNT_WHATSAPP;
    public static int SETTINGS_COUNT_TWITTER;
    public static int SETTINGS_COUNT_FLICKR;
    public static int SETTINGS_COUNT_WEIBO_SINA;
    public static int SETTINGS_COUNT_WEIBO_TC;
    public static int SETTINGS_COUNT_YOU_TUBE;
    public static int SETTINGS_COUNTER_RUNNING_APP;
}
