/*
 * Names World Weather Online icon codes and sorts a code into the groups the skins draw. Each
 * group test calls is with the day base names, and the night tests pass night as true, so the
 * suffix is appended before comparing and one list serves both. Matches are exact and
 * case-sensitive, so a code must be the bare file name without path or extension. A night code
 * never satisfies a day test.
 */
package mobi.cylerix.instaweather.data.wwo;

/**
 * World Weather Online's icon names (the file name of "weatherIconUrl", "_night" after the
 * night forms) sorted into the groups the skins draw an icon for.
 */
public class WWOWeatherIcons {

	/**
	 * The suffix that turns a day name into its night name. Both the NIGHT_ constants and the
	 * night tests use it, so they stay in step.
	 */
	private static final String NIGHT = "_night";

	public static final String CLEAR = "wsymbol_0001_sunny";
	public static final String PARTLY_CLOUDY = "wsymbol_0002_sunny_intervals";
	public static final String CLOUDY = "wsymbol_0003_white_cloud";
	public static final String OVERCAST = "wsymbol_0004_black_low_cloud";
	public static final String MIST = "wsymbol_0006_mist";
	public static final String FOG = "wsymbol_0007_fog";
	public static final String PATCHY_RAIN = "wsymbol_0009_light_rain_showers";
	public static final String HEAVY_RAIN = "wsymbol_0010_heavy_rain_showers";
	public static final String LIGHT_SNOW = "wsymbol_0011_light_snow_showers";
	public static final String HEAVY_SNOW = "wsymbol_0012_heavy_snow_showers";
	public static final String PATCHY_SLEET = "wsymbol_0013_sleet_showers";
	public static final String THUNDERY_OUTBREAKS = "wsymbol_0016_thundery_showers";
	public static final String CLOUDY_WITH_HEAVY_RAIN = "wsymbol_0018_cloudy_with_heavy_rain";
	public static final String PATCHY_SNOW = "wsymbol_0019_cloudy_with_light_snow";
	public static final String BLOWING_SNOW = "wsymbol_0020_cloudy_with_heavy_snow";
	public static final String SLEET = "wsymbol_0021_cloudy_with_sleet";
	public static final String HEAVY_RAIN_WITH_THUNDER = "wsymbol_0024_thunderstorms";
	public static final String BLIZZARD = "wsymbol_0035_blizzard";

	/**
	 * Night constants exist for only some names. The night tests do not use these constants; they
	 * build every night name from the day names at run time, so isNightClear, for example, matches
	 * CLEAR with the suffix added.
	 */
	public static final String NIGHT_PATCHY_RAIN = PATCHY_RAIN + NIGHT;
	public static final String NIGHT_HEAVY_RAIN = HEAVY_RAIN + NIGHT;
	public static final String NIGHT_LIGHT_SNOW = LIGHT_SNOW + NIGHT;
	public static final String NIGHT_HEAVY_SNOW = HEAVY_SNOW + NIGHT;
	public static final String NIGHT_PATCHY_SLEET = PATCHY_SLEET + NIGHT;
	public static final String NIGHT_THUNDERY_OUTBREAKS = THUNDERY_OUTBREAKS + NIGHT;
	public static final String NIGHT_PATCHY_SNOW = PATCHY_SNOW + NIGHT;
	public static final String NIGHT_BLOWING_SNOW = BLOWING_SNOW + NIGHT;
	public static final String NIGHT_HEAVY_RAIN_WITH_THUNDER = HEAVY_RAIN_WITH_THUNDER + NIGHT;
	public static final String NIGHT_BLIZZARD = BLIZZARD + NIGHT;

	private static boolean is(String icon, boolean night, String... names) {
		for (String name : names) {
			// In night mode the suffix is appended before comparing, so PATCHY_RAIN becomes
			// PATCHY_RAIN + "_night". Calling equals on the built name makes a null icon give
			// false.
			if ((night ? name + NIGHT : name).equals(icon)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isClear(String icon) {
		return is(icon, false, CLEAR);
	}

	public static boolean isPartlyCloudy(String icon) {
		return is(icon, false, PARTLY_CLOUDY);
	}

	public static boolean isMostlyCloudy(String icon) {
		// The skins' mostly cloudy group is drawn for the white cloud code; overcast has its own
		// test.
		return is(icon, false, CLOUDY);
	}

	public static boolean isOvercast(String icon) {
		return is(icon, false, OVERCAST);
	}

	public static boolean isFoggy(String icon) {
		return is(icon, false, MIST, FOG);
	}

	public static boolean isRainy(String icon) {
		// Rain covers light showers, heavy showers and cloudy with heavy rain; the thunder codes
		// belong to isStormy.
		return is(icon, false, PATCHY_RAIN, HEAVY_RAIN, CLOUDY_WITH_HEAVY_RAIN);
	}

	public static boolean isSleet(String icon) {
		return is(icon, false, PATCHY_SLEET, SLEET);
	}

	public static boolean isSnowy(String icon) {
		// All five snow codes, blizzard included, fall into one snowy group, while sleet stays
		// separate.
		return is(icon, false, LIGHT_SNOW, HEAVY_SNOW, PATCHY_SNOW, BLOWING_SNOW, BLIZZARD);
	}

	public static boolean isStormy(String icon) {
		return is(icon, false, THUNDERY_OUTBREAKS, HEAVY_RAIN_WITH_THUNDER);
	}

	public static boolean isNightClear(String icon) {
		return is(icon, true, CLEAR);
	}

	public static boolean isNightPartlyCloudy(String icon) {
		return is(icon, true, PARTLY_CLOUDY);
	}

	public static boolean isNightMostlyCloudy(String icon) {
		return is(icon, true, CLOUDY);
	}

	public static boolean isNightOvercast(String icon) {
		return is(icon, true, OVERCAST);
	}

	public static boolean isNightFoggy(String icon) {
		return is(icon, true, MIST, FOG);
	}

	public static boolean isNightRainy(String icon) {
		return is(icon, true, PATCHY_RAIN, HEAVY_RAIN, CLOUDY_WITH_HEAVY_RAIN);
	}

	public static boolean isNightSleet(String icon) {
		return is(icon, true, PATCHY_SLEET, SLEET);
	}

	public static boolean isNightSnowy(String icon) {
		return is(icon, true, LIGHT_SNOW, HEAVY_SNOW, PATCHY_SNOW, BLOWING_SNOW, BLIZZARD);
	}

	public static boolean isNightStormy(String icon) {
		return is(icon, true, THUNDERY_OUTBREAKS, HEAVY_RAIN_WITH_THUNDER);
	}
}
