/*
 * Case changes as enum constants, each supplying its own format implementation.
 */
package mobi.cylerix.commonjava.text;

/**
 * Ways to change the case of a text.
 */
public enum CaseFormat
{
	/** The first character in upper case, the rest unchanged: "march 2019" gives "March 2019". */
	FIRST_CHAR_UPPER_CASE
	{
		@Override
		public String format(String text)
		{
			if (text.isEmpty())
				return text;
			// Reads a whole code point, so a character outside the basic plane is upper-cased as
			// one unit. charCount then skips one or two chars to match.
			final int first = text.codePointAt(0);
			return new String(Character.toChars(Character.toUpperCase(first)))
					+ text.substring(Character.charCount(first));
		}
	};

	public abstract String format(String text);
} // CaseFormat
