/*
 * Formats positive ints as decimal text: 640 gives "640", while 0 or -5 give defaultValue.
 */
package mobi.cylerix.photoweather.util;

public final class Numbers {

	private Numbers() {
	}

	/**
	 * The decimal text of a positive value; the default for zero or less (an unset size).
	 */
	public static String toString(int value, String defaultValue) {
		return value > 0 ? Integer.toString(value) : defaultValue;
	}
}
