/*
 * Maps an hour of the day to one localized label and returns it in a one-element array.
 */
package mobi.cylerix.instaweather.model;

import air.byss.mobi.instaweatherpro.R;

import mobi.cylerix.instaweather.utils.ResourcesUtils;

/**
 * The part of the day an hour falls in (breakfast, morning, lunch, afternoon, dinner, evening,
 * party), for hashtags.
 */
public class DayPlanner
{
	private final int mHour;

	public DayPlanner(int hour)
	{
		mHour = hour;
	}

	public String[] getBreak()
	{
		int id;
		// Each range includes its start and excludes its end: 9 is breakfast and 10 is morning.
		// Hours 22 through 4 fall to party, as do any values outside 0 to 23.
		if(mHour >= 5 && mHour < 10)
			id = R.string.breakfast;
		else if(mHour >= 10 && mHour < 12)
			id = R.string.morning;
		else if(mHour >= 12 && mHour < 14)
			id = R.string.lunch;
		else if(mHour >= 14 && mHour < 18)
			id = R.string.afternoon;
		else if(mHour >= 18 && mHour < 20)
			id = R.string.dinner;
		else if(mHour >= 20 && mHour < 22)
			id = R.string.evening;
		else
			id = R.string.party;
		return new String[] {ResourcesUtils.getString(id)};
	}
}
