/*
 * Keeps nearby places as four parallel lists, with one place at the same index in each; add and
 * clear always change all four together. The picked place is a single static string shared by
 * every instance.
 */
package mobi.cylerix.instaweather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby places from Facebook: name, category, distance and icon of each, and the place picked.
 */
public class FacebookVenuesModel
{
	/**
	 * Static, so the pick outlives any one model and reads the same from every instance.
	 */
	private static String sFacebookSelectPlace = "";

	private final List<String> mName = new ArrayList<String>();
	private final List<String> mCategoriesName = new ArrayList<String>();
	private final List<String> mDistance = new ArrayList<String>();
	private final List<String> mIcons = new ArrayList<String>();

	public static String getFacebookSelectPlace()
	{
		return sFacebookSelectPlace;
	}

	public static void setFacebookSelectPlace(String place)
	{
		sFacebookSelectPlace = place;
	}

	public void clear()
	{
		mName.clear();
		mCategoriesName.clear();
		mDistance.clear();
		mIcons.clear();
	}

	public void add(String name, String category, String distance, String icon)
	{
		mName.add(name);
		mCategoriesName.add(category);
		mDistance.add(distance);
		mIcons.add(icon);
	}

	public boolean hasResults()
	{
		return !mName.isEmpty();
	}

	/**
	 * The getters hand out the live lists, not copies; changing one of them without the others
	 * breaks the shared index.
	 */
	public List<String> getFacebookName()
	{
		return mName;
	}

	public List<String> getFacebookCategoriesName()
	{
		return mCategoriesName;
	}

	public List<String> getFacebookDistance()
	{
		return mDistance;
	}

	public List<String> getFacebookIcons()
	{
		return mIcons;
	}
}
