/*
 * A plain holder filled through its setters. A new one has no city, zero temperatures and an empty
 * icon code, which FacebookFriendsModel reads until real weather is set.
 */
package mobi.cylerix.instaweather.model;

/**
 * A friend's weather: city, temperatures and the weather icon code.
 */
public class WeatherFacebookModel
{
	public String mCity;
	public int mTemperature;
	public int mTemperatureMax;
	public String mWeatherIcon = "";

	public void setCity(String city)
	{
		mCity = city;
	}

	public void setTemperature(int temperature)
	{
		mTemperature = temperature;
	}

	public void setTemperatureMax(int temperatureMax)
	{
		mTemperatureMax = temperatureMax;
	}

	public void setWeatherIcon(String weatherIcon)
	{
		mWeatherIcon = weatherIcon;
	}
}
