/*
 * Derives an icon code from a forecast or observation object and sorts codes into the groups the
 * skins draw. parseIcon runs when a value object is built, and the stored code is later passed to
 * the is tests. Each test is an exact, case-sensitive match against a short list of codes. Day and
 * night tests are separate, so a night code such as nt_rain matches only isNightRainy, never
 * isRainy. A code that is in no list matches none of the tests.
 */
package mobi.cylerix.instaweather.data.wunderground;

import org.json.JSONObject;

/**
 * Wunderground's condition codes (the "icon" names, "nt_" before the night forms) sorted into the
 * groups the skins draw an icon for.
 */
public class WundergroundWeatherIcons {

	/**
	 * The "icon" field names the condition only; the night form shows in the file name of
	 * "icon_url" (".../nt_clear.gif"), so that name wins when present.
	 */
	public static String parseIcon(JSONObject json) {
		String url = json.optString("icon_url", "");
		int slash = url.lastIndexOf('/');
		int dot = url.lastIndexOf('.');
		// Takes the text between the last slash and the last dot, so ".../nt_clear.gif" gives
		// "nt_clear". A URL with no slash, no dot after it, or nothing between them falls back to
		// the icon field.
		if (slash >= 0 && dot > slash + 1) {
			return url.substring(slash + 1, dot);
		}
		String icon = json.optString("icon", "");
		// A missing or empty icon becomes "-", which no group test matches.
		return icon.equals("") ? "-" : icon;
	}

	/**
	 * Returns true at the first code equal to icon. Since equals is called on the code, a null
	 * icon matches nothing.
	 */
	private static boolean is(String icon, String... codes) {
		for (String code : codes) {
			if (code.equals(icon)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isClear(String icon) {
		// The unknown code is drawn in the clear group.
		return is(icon, "clear", "sunny", "unknown");
	}

	public static boolean isPartlyCloudy(String icon) {
		return is(icon, "partlycloudy", "mostlysunny");
	}

	public static boolean isMostlyCloudy(String icon) {
		return is(icon, "mostlycloudy", "partlysunny");
	}

	public static boolean isCloudy(String icon) {
		return is(icon, "cloudy");
	}

	public static boolean isChanceSleet(String icon) {
		return is(icon, "chancesleet");
	}

	public static boolean isChanceFlurries(String icon) {
		return is(icon, "chanceflurries", "chancesnow");
	}

	public static boolean isChanceRain(String icon) {
		return is(icon, "chancerain");
	}

	public static boolean isRainy(String icon) {
		return is(icon, "rain");
	}

	public static boolean isStormy(String icon) {
		return is(icon, "tstorms");
	}

	public static boolean isSleet(String icon) {
		return is(icon, "sleet");
	}

	public static boolean isFlurries(String icon) {
		return is(icon, "flurries", "snow");
	}

	public static boolean isFoggy(String icon) {
		return is(icon, "fog", "hazy");
	}

	public static boolean isChanceStorms(String icon) {
		return is(icon, "chancetstorms");
	}

	public static boolean isNightClear(String icon) {
		return is(icon, "nt_clear", "nt_sunny", "nt_unknown");
	}

	public static boolean isNightPartlyCloudy(String icon) {
		return is(icon, "nt_partlycloudy", "nt_mostlysunny");
	}

	public static boolean isNightMostlyCloudy(String icon) {
		return is(icon, "nt_mostlycloudy", "nt_partlysunny");
	}

	public static boolean isNightCloudy(String icon) {
		return is(icon, "nt_cloudy");
	}

	public static boolean isNightChanceSleet(String icon) {
		return is(icon, "nt_chancesleet");
	}

	public static boolean isNightChanceFlurries(String icon) {
		return is(icon, "nt_chanceflurries", "nt_chancesnow");
	}

	public static boolean isNightChanceRain(String icon) {
		return is(icon, "nt_chancerain");
	}

	public static boolean isNightRainy(String icon) {
		return is(icon, "nt_rain");
	}

	public static boolean isNightStormy(String icon) {
		return is(icon, "nt_tstorms");
	}

	public static boolean isNightSleet(String icon) {
		return is(icon, "nt_sleet");
	}

	public static boolean isNightFlurries(String icon) {
		return is(icon, "nt_flurries", "nt_snow");
	}

	public static boolean isNightFoggy(String icon) {
		return is(icon, "nt_fog", "nt_hazy");
	}

	public static boolean isNightChanceStorms(String icon) {
		return is(icon, "nt_chancetstorms", "nt-chancetstorms");
	}
}
