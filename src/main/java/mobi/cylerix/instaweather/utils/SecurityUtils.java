/*
 * Returns a new random version-4 UUID in its 36-character text form.
 */
package mobi.cylerix.instaweather.utils;

import java.util.UUID;

public class SecurityUtils
{
	public static String generateUUID()
	{
		return UUID.randomUUID().toString();
	}
}
