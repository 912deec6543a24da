/*
 * Parses and formats places written as ISO 6709 text. Parsing splits the text with one pattern
 * into latitude, longitude and an optional altitude. Each coordinate is converted according to its
 * count of whole digits, and results beyond ±90 or ±180 are rejected. toString always writes
 * decimal degrees with an altitude, so a parsed text may come back in a different form.
 */
package mobi.cylerix.instaweather.mp4parser.iso6709;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A place written the ISO 6709 way, as videos store it: "+52.2297+021.0122/" or with an
 * altitude, "+52.2297+021.0122+100.000/". Degrees may also be written as ±DDMM.MM / ±DDDMM.MM or
 * ±DDMMSS.S / ±DDDMMSS.S.
 */
public class ISO6709 {

	/**
	 * Three signed numbers, the third optional, then an optional CRS suffix and an optional slash;
	 * the whole trimmed text must match.
	 */
	private static final Pattern FORMAT = Pattern.compile("([+-]\\d+(?:\\.\\d*)?)([+-]\\d+(?:\\.\\d*)?)([+-]\\d+(?:\\.\\d*)?)?(?:CRS[^/]*)?/?");

	private final double mLatitude;
	private final double mLongitude;
	private final double mAltitude;

	/**
	 * Throws IllegalArgumentException for text that is no ISO 6709 place.
	 */
	public ISO6709(String text) {
		Matcher matcher = FORMAT.matcher(text == null ? "" : text.trim());
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Not an ISO 6709 location: " + text);
		}
		mLatitude = degrees(matcher.group(1), 2);
		mLongitude = degrees(matcher.group(2), 3);
		// A missing altitude is read as 0.
		mAltitude = matcher.group(3) == null ? 0 : Double.parseDouble(matcher.group(3));
		if (Math.abs(mLatitude) > 90 || Math.abs(mLongitude) > 180) {
			throw new IllegalArgumentException("Location out of range: " + text);
		}
	}

	public ISO6709(double latitude, double longitude, double altitude) {
		mLatitude = latitude;
		mLongitude = longitude;
		mAltitude = altitude;
	}

	/**
	 * degreeDigits: 2 for a latitude, 3 for a longitude; more whole digits carry minutes and
	 * seconds.
	 */
	private static double degrees(String value, int degreeDigits) {
		double sign = value.charAt(0) == '-' ? -1 : 1;
		String number = value.substring(1);
		int point = number.indexOf('.');
		int whole = point < 0 ? number.length() : point;
		double v = Double.parseDouble(number);
		if (whole == degreeDigits + 2) {
			double d = Math.floor(v / 100);
			// Example: latitude "+5213.78" has 4 whole digits, so d = 52 and 13.78 minutes remain,
			// giving 52 + 13.78 / 60 = 52.2297.
			return sign * (d + (v - d * 100) / 60);
		} else if (whole == degreeDigits + 4) {
			double d = Math.floor(v / 10000);
			double m = Math.floor((v - d * 10000) / 100);
			// Example: longitude "+0210044.0" has 7 whole digits: d = 21, m = 0 and 44.0 seconds,
			// giving 21 + 44 / 3600 ≈ 21.0122.
			return sign * (d + m / 60 + (v - d * 10000 - m * 100) / 3600);
		}
		// Any other count of whole digits is taken as plain degrees.
		return sign * v;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	@Override
	public String toString() {
		// Locale.US keeps the decimal point whatever the device locale. The widths zero-pad after
		// the sign, e.g. latitude 5.5 gives "+05.5000" and longitude 21.0122 gives "+021.0122".
		return String.format(Locale.US, "%+08.4f%+09.4f%+.3f/", mLatitude, mLongitude, mAltitude);
	}
}
