/*
 * Fetches only the current conditions for the given coordinates on a background thread and stores
 * temperature, description and icon name in the separate Google fields of the shared WeatherModel.
 * A null response or any parse failure makes the task fail, and onPostExecute then shows a toast.
 * Success reloads the current skin.
 */
package mobi.cylerix.instaweather.service;

import air.byss.mobi.instaweatherpro.R;

import android.os.AsyncTask;
import android.widget.Toast;

import mobi.cylerix.instaweather.Settings;
import mobi.cylerix.instaweather.activity.ActivityCamera;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.utils.ParseLanguage;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherGoogle extends AsyncTask<Void, Void, Boolean>{

	private ActivityCamera mActivityCamera;
	private WeatherModel mWeatherModel = null;
	private double mLatitude;
	private double mLongitude;

	public WeatherGoogle(ActivityCamera activityCamera, double lat, double lon, WeatherModel weatherModel){
		mActivityCamera = activityCamera;
		mLatitude = lat;
		mLongitude = lon;
		mWeatherModel = weatherModel;
	}

	private String weatherSpecialCharParser(String weatherName) {
		weatherName = weatherName.replace("&auml;", "ä");
		return weatherName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;

		String coords = Double.toString(mLatitude)+","+Double.toString(mLongitude);
		// Requests just the conditions feature, with the same language mapping as Weather.
		JSONObject jObject = NetworkService.getJSONFromURL("http://api.wunderground.com/api/YOUR_API_KEY/conditions/lang:"+ParseLanguage.languageMap.get(Settings.getLanguageWundeground())+"/q/"+coords+".json");
		if(jObject == null) return false;
		else{
			try {
				JSONObject currentConditionsJSONObject = jObject.getJSONObject("current_observation");
				if(currentConditionsJSONObject == null) return false;
				else{
					// The raw temp_c is stored without replacing -999 or -9999. The icon comes
					// from the icon name field rather than from parsing a URL.
					mWeatherModel.setmTeperatureGoogle(currentConditionsJSONObject.getInt("temp_c"));
					mWeatherModel.setmWeatherGoogle(weatherSpecialCharParser(currentConditionsJSONObject.getString("weather")));
					mWeatherModel.setmWeatherIconGoogle(currentConditionsJSONObject.getString("icon"));
				}
			} catch (JSONException e) {
				// Any missing key fails the whole task, unlike the section-by-section parsing in
				// Weather.
				e.printStackTrace();
				return false;
			}
			

			result = true;
		}
		
		return result;
	}


	@Override
	protected void onPostExecute(Boolean result) {
		if(result) {
			mActivityCamera.mSkinsManager.reloadSkin();
		}
		else{
			Toast.makeText(mActivityCamera, mActivityCamera.getString(R.string.please_check_your_internet_connection_weather_forecast_cannot_be_obtained_without_internet_connection), Toast.LENGTH_SHORT).show();
		}
	}

}
