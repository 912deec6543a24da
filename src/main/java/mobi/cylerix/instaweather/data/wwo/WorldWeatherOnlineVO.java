/*
 * sHasErrors is private and only initialised here, so hasErrors returns false for every caller.
 */
package mobi.cylerix.instaweather.data.wwo;

/**
 * State of the last World Weather Online answer. The skin sets offer their shorter variants
 * for an imported picture only while it had no errors; this program asks World Weather Online
 * nothing, so there are none.
 */
public class WorldWeatherOnlineVO {

	private static boolean sHasErrors = false;

	public static boolean hasErrors() {
		return sHasErrors;
	}
}
