/*
 * Holds one Resources object in a static field: initializeWithResources sets it and the getters
 * read it back.
 */
package mobi.cylerix.instaweather.utils;

import android.content.res.Resources;

/**
 * The application's resources for code that has no context at hand.
 */
public class ResourcesUtils
{
	private static Resources sResources;

	public static void initializeWithResources(Resources resources)
	{
		sResources = resources;
	}

	public static Resources getResources()
	{
		return sResources;
	}

	public static String getString(int id)
	{
		// Until initializeWithResources has run, sResources is null, and this call and getColor
		// throw NullPointerException.
		return sResources.getString(id);
	}

	public static int getColor(int id)
	{
		return sResources.getColor(id);
	}
}
