/*
 * Copies today's values from a WeatherModel when it is constructed; the inner Editor then
 * overwrites them with what the settings hold. Editor is a non-static inner class, so load writes
 * the fields of the model that owns it. Call load after construction to apply the stored edits.
 */
package mobi.cylerix.instaweather.model;

import android.content.SharedPreferences;

import mobi.cylerix.instaweather.settings.Settings;

/**
 * The weatherman: today's weather as the user edited it, stored in the settings. The editor loads
 * the stored values; unset ones keep the weather the model was made from.
 */
public class WeatherManModel
{
	public double mTemperature;
	public double mTemperatureMin;
	public double mTemperatureMax;
	public String mWeather;
	public String mWeatherIcon;

	private final Editor mEditor = new Editor();

	public WeatherManModel(WeatherModel weatherModel)
	{
		mTemperature = weatherModel.getTemperature();
		mTemperatureMin = weatherModel.getTemperatureMin();
		mTemperatureMax = weatherModel.getTemperatureMax();
		mWeather = weatherModel.getWeather();
		mWeatherIcon = weatherModel.getWeatherIcon();
	}

	public Editor getEditor()
	{
		return mEditor;
	}

	public class Editor
	{
		public void load()
		{
			SharedPreferences preferences = Settings.getSharedPreferences();
			// -999 marks a missing float key; a stored value of exactly -999 is also read as
			// missing and keeps the copied temperature.
			float unset = -999f;
			float temperature = preferences.getFloat("today_temp", unset);
			if(temperature != unset)
				mTemperature = temperature;
			float min = preferences.getFloat("today_min_temp", unset);
			if(min != unset)
				mTemperatureMin = min;
			float max = preferences.getFloat("today_max_temp", unset);
			if(max != unset)
				mTemperatureMax = max;
			// For strings the current value is the default, so a missing key keeps it.
			mWeather = preferences.getString("today_weather", mWeather);
			mWeatherIcon = preferences.getString("today_weather_icon", mWeatherIcon);
		}
	}
}
