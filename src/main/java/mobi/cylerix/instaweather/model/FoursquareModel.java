/*
 * Two public parallel lists: the reference at position i belongs to the name at position i.
 */
package mobi.cylerix.instaweather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby places from Foursquare. Each place is its name and its reference.
 */
public class FoursquareModel
{
	public final List<String> mNames = new ArrayList<String>();
	public final List<String> mReferences = new ArrayList<String>();
}
