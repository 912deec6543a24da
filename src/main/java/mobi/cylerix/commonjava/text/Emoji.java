/*
 * Turns Unicode code points and two-letter country codes into emoji strings built from code
 * points.
 */
package mobi.cylerix.commonjava.text;

/**
 * Builds emoji strings.
 */
public class Emoji
{
	/**
	 * The regional indicator symbol that stands for the letter A. The other letters follow it in
	 * alphabetical order.
	 */
	private static final int REGIONAL_INDICATOR_A = 0x1F1E6;

	public static String createFromUnicode(int codePoint)
	{
		return new String(Character.toChars(codePoint));
	} // createFromUnicode

	/**
	 * The flag of a two-letter ISO 3166 country code ("pl" or "PL"), made of two regional
	 * indicator symbols; null when the code is null or not two letters.
	 */
	public static String createFromCountryCode(String countryCode)
	{
		if (countryCode == null || countryCode.length() != 2)
			return null;
		final StringBuilder flag = new StringBuilder();
		// Locale.ROOT keeps upper-casing independent of the device's language, so a lower-case i
		// always becomes I.
		for (char c : countryCode.toUpperCase(java.util.Locale.ROOT).toCharArray())
		{
			// Any character outside A to Z after upper-casing rejects the whole code, even if the
			// other letter was valid.
			if (c < 'A' || c > 'Z')
				return null;
			// Each letter's distance from A is added to the first indicator, so P becomes the
			// indicator 15 places on.
			flag.appendCodePoint(REGIONAL_INDICATOR_A + c - 'A');
		}
		return flag.toString();
	} // createFromCountryCode
} // Emoji
