/*
 * Spreads a label's letters with hair spaces and strips them out again. Length n grows to 2n-1, so
 * "abc" becomes five chars, and an empty string stays empty.
 */
package mobi.cylerix.instaweather.utils;

/**
 * Letter spacing for the skins' labels: a hair space between letters, taken out again for editing.
 */
public class StringUtils
{
	private static final char KERNING = '\u200A';

	public static String kerningOn(String text)
	{
		if(text == null)
			return null;
		StringBuilder builder = new StringBuilder();
		for(int i = 0; i < text.length(); i++)
		{
			if(i > 0)
				builder.append(KERNING);
			builder.append(text.charAt(i));
		}
		return builder.toString();
	}

	public static String kerningOff(String text)
	{
		// Removes every hair space, including any that the text held before kerningOn.
		return text == null ? null : text.replace(String.valueOf(KERNING), "");
	}
}
