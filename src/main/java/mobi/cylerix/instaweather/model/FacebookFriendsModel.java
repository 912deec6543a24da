/*
 * Holds one Facebook person exactly as the constructor receives them. The avatar bitmap and the
 * weather are filled in later by other code. The three getters read straight through to the
 * weather object, which every instance creates empty.
 */
package mobi.cylerix.instaweather.model;

import android.graphics.Bitmap;

/**
 * A Facebook friend (or a person to invite), with the avatar once loaded and the friend's weather
 * once known.
 */
public class FacebookFriendsModel
{
	public String mFacebookId;
	public String mFacebookName;
	public String mFacebookFirstName;
	public boolean mIsSelected;
	public String mFacebookLocation;
	public String mFacebookCity;
	public String mFacebookCountry;
	public String mFacebookPictureUrl;
	public Boolean mIsInvite;
	public Bitmap mFacebookAvatar;
	/**
	 * Created with each instance, so getTemperature reads 0 and getWeatherIcon an empty string
	 * until the weather is set.
	 */
	public WeatherFacebookModel mWeather = new WeatherFacebookModel();

	public FacebookFriendsModel(String id, String name, String firstName, boolean isSelected, String location, String city, String country, String pictureUrl, Boolean isInvite)
	{
		mFacebookId = id;
		mFacebookName = name;
		mFacebookFirstName = firstName;
		mIsSelected = isSelected;
		mFacebookLocation = location;
		mFacebookCity = city;
		mFacebookCountry = country;
		mFacebookPictureUrl = pictureUrl;
		mIsInvite = isInvite;
	}

	public int getTemperature()
	{
		return mWeather.mTemperature;
	}

	public int getTemperatureMax()
	{
		return mWeather.mTemperatureMax;
	}

	public String getWeatherIcon()
	{
		return mWeather.mWeatherIcon;
	}
}
