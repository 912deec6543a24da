/*
 * Fills a static map from device language codes to Wunderground language codes, using a flat table
 * read two entries at a time. init fills the map once, and WundergroundURLRequest callers read it
 * through Settings.getLanguageWundeground.
 */
package mobi.cylerix.instaweather.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the device language (Settings.getLanguageWundeground: "de", "pt", "zh_TW", ...) to the
 * language code Wunderground's answers take ("DL", "BR", "TW", ...). A language Wunderground
 * lacks maps to null, and the request is then made without one.
 */
public class ParseLanguage {

	/**
	 * Empty until init runs, so a lookup made earlier gives null for every language.
	 */
	public static final Map<String, String> languageMap = new HashMap<String, String>();

	/**
	 * Key, value, key, value: the length must stay even. Several keys share a value: "zh_TW" and
	 * "zh_HK" both give "TW". The legacy codes that java.util.Locale reports ("iw", "in", "ji")
	 * sit next to "he", "id" and "yi" with the same values.
	 */
	private static final String[] CODES = {
		"af", "AF", "sq", "AL", "ar", "AR", "hy", "HY", "az", "AZ", "eu", "EU", "be", "BY", "bg", "BU",
		"my", "MY", "ca", "CA", "zh_CN", "CN", "zh_TW", "TW", "zh_HK", "TW", "hr", "CR", "cs", "CZ",
		"da", "DK", "nl", "NL", "en", "EN", "eo", "EO", "et", "ET", "fa", "FA", "fi", "FI", "fr", "FR",
		"gl", "GZ", "de", "DL", "ka", "KA", "el", "GR", "gu", "GU", "ht", "HT", "iw", "IL", "he", "IL",
		"hi", "HI", "hu", "HU", "is", "IS", "in", "ID", "id", "ID", "ga", "IR", "it", "IT", "ja", "JP",
		"jv", "JW", "km", "KM", "ko", "KR", "ku", "KU", "la", "LA", "lv", "LV", "lt", "LT", "mk", "MK",
		"mt", "MT", "mi", "MI", "mr", "MR", "mn", "MN", "nb", "NO", "no", "NO", "oc", "OC", "ps", "PS",
		"pl", "PL", "pt", "BR", "pa", "PA", "ro", "RO", "ru", "RU", "sr", "SR", "sk", "SK", "sl", "SL",
		"es", "SP", "sw", "SI", "sv", "SW", "tl", "TL", "tt", "TT", "th", "TH", "tr", "TR", "tk", "TK",
		"uk", "UA", "uz", "UZ", "vi", "VU", "cy", "CY", "wo", "SN", "ji", "YI", "yi", "YI"
	};

	public static void init(Context context) {
		// Fills the map only when it is empty, so repeated calls do nothing. The context is not
		// used.
		if (languageMap.isEmpty()) {
			for (int i = 0; i < CODES.length; i += 2) {
				// A repeated key would keep its later value.
				languageMap.put(CODES[i], CODES[i + 1]);
			}
		}
	}
}
