/*
 * Fetches one combined response (alerts, forecast, ten-day forecast, conditions, astronomy, hourly
 * and geolookup) for the coordinates in the shared LocalizationModel on a background thread, and
 * copies its fields into the shared WeatherModel. doInBackground parses each section in its own
 * try block. A malformed section therefore leaves its model fields at their earlier values, while
 * later sections still run. The static mIsFirstUse flag links the two phases: a successful first
 * run also builds the skin inside doInBackground, and onPostExecute then clears the flag and
 * finishes start-up on the main thread. When doInBackground returns false, onPostExecute schedules
 * a new task on the same models.
 */
package mobi.cylerix.instaweather.service;

import air.byss.mobi.instaweatherpro.R;

import android.os.AsyncTask;
import android.os.Handler;

import mobi.cylerix.instaweather.Settings;
import mobi.cylerix.instaweather.activity.ActivityCamera;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.utils.Logs;
import mobi.cylerix.instaweather.utils.ParseLanguage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weather extends AsyncTask<Void, Void, Boolean>{

	/**
	 * Shared by every instance and cleared only in a successful onPostExecute, so the first-run
	 * branch in doInBackground runs again on retries until one run succeeds.
	 */
	private static boolean mIsFirstUse = true;

	private ActivityCamera mActivityCamera;
	private WeatherModel mWeatherModel = null;
	private LocalizationModel mLocalizationModel = null;

	/**
	 * Both models are held by reference and written in place, and a retry task receives the same
	 * pair.
	 */
	public Weather(ActivityCamera activityCamera, WeatherModel weatherModel, LocalizationModel localizationModel){
		this.mActivityCamera = activityCamera;
		this.mWeatherModel = weatherModel;
		mLocalizationModel = localizationModel;
	}

	/**
	 * Keeps the text between the last slash and the last dot, so a URL ending in /partlycloudy.gif
	 * gives partlycloudy. If there is no dot after the last slash, substring throws
	 * StringIndexOutOfBoundsException.
	 */
	private String iconUrlParser(String iconName) {
		iconName = iconName.substring(iconName.lastIndexOf("/") + 1, iconName.lastIndexOf("."));
		return iconName;
	}

	/**
	 * Only the &auml; entity becomes ä; any other HTML entity passes through unchanged.
	 */
	private String weatherSpecialCharParser(String weatherName) {
		weatherName = weatherName.replace("&auml;", "ä");
		return weatherName;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;

		// Joins the coordinates with a comma, so 52.23 and 21.01 give "52.23,21.01", and the query
		// path ends with that before .json.
		String coords = Double.toString(mLocalizationModel.mLatitude)+","+Double.toString(mLocalizationModel.mLongitude);
		// One request asks for every feature at once. The language segment comes from mapping the
		// language setting through ParseLanguage.languageMap.
		String url = "http://api.wunderground.com/api/YOUR_API_KEY/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/lang:"+ParseLanguage.languageMap.get(Settings.getLanguageWundeground())+"/q/"+coords+".json";
		// Logs only the feature and query part of the request, not the host or key segment.
		Logs.appendLog("/alerts/forecast/forecast10day/conditions/astronomy/hourly/geolookup/lang:"+ParseLanguage.languageMap.get(Settings.getLanguageWundeground())+"/q/"+coords+".json");

		JSONObject jObject = NetworkService.getJSONFromURL(url);
		// A null response makes the task fail, and onPostExecute turns that into a delayed retry.
		if(jObject == null) return false;
		else{
			// The place is read from the geolookup location block only when GpsGetLocation has
			// flagged a lookup with no result. The flag is reset before parsing, so a parse
			// failure here does not trigger another attempt.
			if(GpsGetLocation.mZeroResult){
				GpsGetLocation.mZeroResult = false;
				try {
					JSONObject placeJObject = jObject.getJSONObject("location");
					placeJObject.toString();
					mLocalizationModel.setmCountryCode(placeJObject.getString("country_iso3166"));
					mLocalizationModel.setmCountry(placeJObject.getString("country_name"));
					mLocalizationModel.setmCity(placeJObject.getString("city"));

					// The parsed city also becomes the current city.
					mLocalizationModel.mCurrentCity = mLocalizationModel.getmCity();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			//parse alerts
			try {

				JSONArray JSONArray = jObject.getJSONArray("alerts");
				// An empty alerts array serialises as [] and means no alert. Otherwise only the
				// first alert's type is kept and mapped to an English description.
				if(JSONArray!=null&&!JSONArray.toString().equals("[]")){
					mWeatherModel.setmIsAlert(true);
					JSONObject alertJSONObject = JSONArray.getJSONObject(0);
					mWeatherModel.setmAlertType(alertJSONObject.getString("type"));
					translateAlertType(mWeatherModel.getmAlertType());

				} else mWeatherModel.setmIsAlert(false);
			} catch (JSONException e1) {
				// A missing alerts key also counts as no alert.
				mWeatherModel.setmIsAlert(false);
				e1.printStackTrace();
			}
			//parse current conditions
			try {
				JSONObject currentConditionsJSONObject = jObject.getJSONObject("current_observation");
				if(currentConditionsJSONObject == null) return false;
				else{

					// The reads run in order, so the first missing or non-numeric key stops the
					// block and leaves the remaining current-condition fields at their previous
					// values. Temperature is stored unchecked so the hourly block can still see a
					// -999 or -9999 marker.
					mWeatherModel.setmTemperature(currentConditionsJSONObject.getInt("temp_c"));
					mWeatherModel.setmFeelsLike(checkWeatherConditionValues(currentConditionsJSONObject.getInt("feelslike_c")));
					mWeatherModel.setmWeather(weatherSpecialCharParser(currentConditionsJSONObject.getString("weather")));
					mWeatherModel.setmWeatherIcon(iconUrlParser(currentConditionsJSONObject.getString("icon_url")));
					mWeatherModel.setmWindSpeed(checkWeatherConditionValues(currentConditionsJSONObject.getInt("wind_kph")));
					mWeatherModel.setmUV(checkWeatherConditionValues(currentConditionsJSONObject.getInt("UV")));
					mWeatherModel.setmHumidity(currentConditionsJSONObject.getString("relative_humidity"));
					mWeatherModel.setmPrecip(currentConditionsJSONObject.getDouble("precip_today_metric"));
					mWeatherModel.setmPressure(checkWeatherConditionValues(currentConditionsJSONObject.getInt("pressure_mb")));
					mWeatherModel.setmWindDir(weatherSpecialCharParser(currentConditionsJSONObject.getString("wind_dir")));

					mWeatherModel.setmWindDegrees(checkWeatherConditionValues(currentConditionsJSONObject.getInt("wind_degrees")));
					mWeatherModel.setmWindGust(checkWeatherConditionValues(currentConditionsJSONObject.getInt("wind_gust_kph")));

				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			// Replaces the hourly-derived arrays before they are filled. Slots not reached below
			// then hold defaults: empty strings for the My Day labels, null or zero elsewhere,
			// rather than old data.
			initForecastValues();
			try {
				JSONArray hourlyForecastJSONArray = jObject.getJSONArray("hourly_forecast");

				// If the current temperature still holds a missing marker, the first hourly
				// entry's metric temperature is used instead.
				if(mWeatherModel.getmTemperature() == -999 || mWeatherModel.getmTemperature() == -9999)
					mWeatherModel.setmTemperature(hourlyForecastJSONArray.getJSONObject(0).getJSONObject("temp").getInt("metric"));
				//weather timeline planner
				getMyDayDataArray(hourlyForecastJSONArray);
				getDayPlannerData(hourlyForecastJSONArray);
				//weather graph hourly temperature
				getGraphHourlyTempData(hourlyForecastJSONArray);
				getClockWeatherIcon(hourlyForecastJSONArray);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Current time, sunrise and sunset are each built as hour + ":" + minute from the
			// moon_phase block. A missing key skips the fields after it.
			try {
				JSONObject moonPhaseJSONObject = jObject.getJSONObject("moon_phase");
				JSONObject currentTimeJSONObject = moonPhaseJSONObject.getJSONObject("current_time");
				JSONObject sunRiseJSONObject = moonPhaseJSONObject.getJSONObject("sunrise");
				JSONObject sunSetJSONObject = moonPhaseJSONObject.getJSONObject("sunset");

				mWeatherModel.setmCurentTime(currentTimeJSONObject.getString("hour")+":"+currentTimeJSONObject.getString("minute"));
				mWeatherModel.setmSunrise(sunRiseJSONObject.getString("hour")+":"+sunRiseJSONObject.getString("minute"));
				mWeatherModel.setmSunset(sunSetJSONObject.getString("hour")+":"+sunSetJSONObject.getString("minute"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Resets the seven-day arrays, with empty strings in the text slots, before the
			// ten-day block fills them.
			initWeatherForecast10DataArray();
			try {
				JSONObject forecastJSONObject = jObject.getJSONObject("forecast");
				JSONObject simpleforecastJSONObject = forecastJSONObject.getJSONObject("simpleforecast");
				JSONArray forecastdayJSONArray = simpleforecastJSONObject.getJSONArray("forecastday");
				// Today's high, low and total precipitation each have their own try, so one
				// missing value does not stop the others. When qpf_allday is present, it
				// overwrites precip_today_metric from the current conditions.
				try{
					mWeatherModel.setmTemperatureMax(checkWeatherConditionValues(forecastdayJSONArray.getJSONObject(0).getJSONObject("high").getInt("celsius")));
				} catch (JSONException e) {}
				try{
					mWeatherModel.setmTemperatureMin(checkWeatherConditionValues(forecastdayJSONArray.getJSONObject(0).getJSONObject("low").getInt("celsius")));
				} catch (JSONException e) {}
				try{
					mWeatherModel.setmPrecip(forecastdayJSONArray.getJSONObject(0).getJSONObject("qpf_allday").getDouble("mm"));
				} catch (JSONException e) {}
				getWeatherForecast10DataArray(forecastdayJSONArray);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			//check values
			mWeatherModel.setmTemperature(checkWeatherConditionValues(mWeatherModel.getmTemperature()));
			// This pass turns any remaining -999 or -9999 into 0 in every scalar, including the
			// current temperature, which was stored unchecked above.
			mWeatherModel.setmTemperatureMax(checkWeatherConditionValues(mWeatherModel.getmTemperatureMax()));
			mWeatherModel.setmTemperatureMin(checkWeatherConditionValues(mWeatherModel.getmTemperatureMin()));
			mWeatherModel.setmFeelsLike(checkWeatherConditionValues(mWeatherModel.getmFeelsLike()));
			mWeatherModel.setmWindSpeed(checkWeatherConditionValues(mWeatherModel.getmWindSpeed()));
			mWeatherModel.setmUV(checkWeatherConditionValues(mWeatherModel.getmUV()));
			mWeatherModel.setmPressure(checkWeatherConditionValues(mWeatherModel.getmPressure()));
			mWeatherModel.setmWindDegrees(checkWeatherConditionValues(mWeatherModel.getmWindDegrees()));
			mWeatherModel.setmWindGust(checkWeatherConditionValues(mWeatherModel.getmWindGust()));

			// First-run work happens here, on the background thread and before onPostExecute:
			// posting the current weather, saving the WeatherMan data and, unless WeatherMan is
			// disabled, loading it, then building the skin.
			if(mIsFirstUse) {
				mActivityCamera.addCurrentWeatherFacebook();

				mActivityCamera.mMenu.mSettings.mWeatherManListFragment.saveWeatherToWeatherManModel();//saveWeather to WeatherMan
				if(!Settings.SETTINGS_WEATHERMAN_DISABLED)
					mActivityCamera.mMenu.mSettings.mWeatherManListFragment.readWeatherFromSharedPref();//load weather for WeatherMan
				//load skin
				long startTime = System.currentTimeMillis();
				mActivityCamera.initSkin();
				long endTime   = System.currentTimeMillis();
				long totalTime = endTime - startTime;
				String timeResult = totalTime+" czasu";


			}

			// Reached whenever a response arrived, even if every section failed to parse.
			result = true;
		}

		return result;
	}
	/**
	 * Every code is tested in turn with contains, so when the type matches several substrings the
	 * last matching line wins. For example, a type containing both TOR and WRN ends as Severe
	 * Thunderstorm Warning. An unmatched type leaves the earlier description unchanged.
	 */
	private void translateAlertType(String alertType){
		if(alertType.contains("HUR"))	mWeatherModel.setmAlertDescription("Hurricane Local Statement");
		if(alertType.contains("TOR"))	mWeatherModel.setmAlertDescription("Tornado Warning");
		if(alertType.contains("TOW"))	mWeatherModel.setmAlertDescription("Tornado Watch");
		if(alertType.contains("WRN"))	mWeatherModel.setmAlertDescription("Severe Thunderstorm Warning");
		if(alertType.contains("SEW"))	mWeatherModel.setmAlertDescription("Severe Thunderstorm Watch");
		if(alertType.contains("WIN"))	mWeatherModel.setmAlertDescription("Winter Weather Advisory");
		if(alertType.contains("FLO"))	mWeatherModel.setmAlertDescription("Flood Warning");
		if(alertType.contains("WAT"))	mWeatherModel.setmAlertDescription("Flood Watch / Statement");
		if(alertType.contains("WND"))	mWeatherModel.setmAlertDescription("High Wind Advisory");
		if(alertType.contains("SVR"))	mWeatherModel.setmAlertDescription("Severe Weather Statement");
		if(alertType.contains("HEA"))	mWeatherModel.setmAlertDescription("Heat Advisory");
		if(alertType.contains("FOG"))	mWeatherModel.setmAlertDescription("Dense Fog Advisory");
		if(alertType.contains("SPE"))	mWeatherModel.setmAlertDescription("Special Weather Statement");
		if(alertType.contains("FIR"))	mWeatherModel.setmAlertDescription("Fire Weather Advisory");
		if(alertType.contains("VOL"))	mWeatherModel.setmAlertDescription("Volcanic Activity Statement");
		if(alertType.contains("HWW"))	mWeatherModel.setmAlertDescription("Hurricane Wind Warning");
		if(alertType.contains("REC"))	mWeatherModel.setmAlertDescription("Record Set");
		if(alertType.contains("REP"))	mWeatherModel.setmAlertDescription("Public Reports");
		if(alertType.contains("PUB"))	mWeatherModel.setmAlertDescription("Public Information Statement");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// On the first success, the shared flag is cleared and start-up finishes in order: touch
		// skins, closing the loading screen, then the mFacebookService session check. Later
		// successes reload the skin only when a skin manager exists and WeatherMan is disabled.
		if(result) {
			if(mIsFirstUse){
				mIsFirstUse = false;
				mActivityCamera.mSkinsManager.initTouchSkins();
				mActivityCamera.mLoadingStartScreen.end();
				mActivityCamera.mFacebookService.checkCreateSessionOpen();
			}else if(mActivityCamera.mSkinsManager!=null && Settings.SETTINGS_WEATHERMAN_DISABLED)
				mActivityCamera.mSkinsManager.reloadSkin();
		}
		else{
			// retry after a short pause
			mActivityCamera.mIsFirstUseLocate = true;
			// Starts a new task on the same models one second later, without holding the main
			// thread. This repeats until a fetch succeeds.
			final Weather weather = new Weather(mActivityCamera, mWeatherModel, mLocalizationModel);
			// new Handler() binds to the looper of the thread running onPostExecute, which is the
			// main thread, so execute is later called from there.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					weather.execute();
				}
			}, 1000);
		}
	}

	/**
	 * Takes the icon names of the first ten hourly entries. A shorter array ends the loop at the
	 * first missing index and leaves the later slots null.
	 */
	private void getClockWeatherIcon(JSONArray forecastArray) {
		for(int ii = 0; ii < 10; ii++){
			try {
				JSONObject timeLineJSONObject;
				timeLineJSONObject = forecastArray.getJSONObject(ii);

				mWeatherModel.mClockWeatherIcons[ii] = iconUrlParser(timeLineJSONObject.getString("icon_url"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				break;
			}
		}

	}

	/**
	 * Scans hourly entries in order and keeps the first three at hour 9, 13 or 18. Each match
	 * stores a localized label, a fixed English key, the condition, the icon and the temperature
	 * in slot k. A list starting at hour 15 gives evening first, then the next morning and
	 * afternoon. The loop ends at three matches or at the first entry that cannot be read.
	 */
	private void getDayPlannerData(JSONArray forecastArray) {
		int k = 0;
		int lenght = forecastArray.length();
		for(int ii = 0; ii <= lenght; ii++){
			try {
				JSONObject timeLineJSONObject = forecastArray.getJSONObject(ii);
				int time = timeLineJSONObject.getJSONObject("FCTTIME").getInt("hour");
				if(k < 3 ){
					if(time == 9 || time == 13 || time == 18){
						if(time == 9){
							mWeatherModel.mDayTime[k] = mActivityCamera.getResources().getString(R.string.morning);
							mWeatherModel.mDayBreak[k] = "Morning";
						}
						if(time == 13){
							mWeatherModel.mDayTime[k] = mActivityCamera.getResources().getString(R.string.afternoon);
							mWeatherModel.mDayBreak[k] = "Afternoon";
						}
						if(time == 18){
							mWeatherModel.mDayTime[k] = mActivityCamera.getResources().getString(R.string.evening);
							mWeatherModel.mDayBreak[k] = "Evening";
						}
						mWeatherModel.mDayWeather[k] = weatherSpecialCharParser(forecastArray.getJSONObject(ii).getString("condition"));
						mWeatherModel.mDayWeatherIcon[k] = iconUrlParser(forecastArray.getJSONObject(ii).getString("icon_url"));
						mWeatherModel.mDayTemperature[k] = checkWeatherConditionValues(forecastArray.getJSONObject(ii).getJSONObject("temp").getInt("metric"));

						k++;
					}
				}else break;
			} catch (JSONException e1) {
				e1.printStackTrace();
				break;
			}
		}


	}

	/**
	 * Same scan as getDayPlannerData, but it keeps up to four entries at hours 9, 13, 18 and 21,
	 * labelled with the meal and party strings. Here the condition text is stored without the
	 * entity replacement.
	 */
	private void getMyDayDataArray(JSONArray forecastArray){
		int k = 0;
		int lenght = forecastArray.length();
		for(int ii = 0; ii <= lenght; ii++){
			try {
				JSONObject timeLineJSONObject = forecastArray.getJSONObject(ii);
				int time = timeLineJSONObject.getJSONObject("FCTTIME").getInt("hour");
				if(k < 4 ){
					if(time == 9 || time == 13 || time == 18 || time == 21){
						if(time == 9){
							mWeatherModel.mMyDayHour[k] = mActivityCamera.getResources().getString(R.string.breakfast);	
						}
						if(time == 13){
							mWeatherModel.mMyDayHour[k] = mActivityCamera.getResources().getString(R.string.lunch);	
						}
						if(time == 18){
							mWeatherModel.mMyDayHour[k] = mActivityCamera.getResources().getString(R.string.dinner);	
						}
						if(time == 21){
							mWeatherModel.mMyDayHour[k] = mActivityCamera.getResources().getString(R.string.party);	
						}

						mWeatherModel.mMyDayTemperature[k] = checkWeatherConditionValues(forecastArray.getJSONObject(ii).getJSONObject("temp").getInt("metric"));
						mWeatherModel.mMyDayIcon[k] = iconUrlParser(forecastArray.getJSONObject(ii).getString("icon_url"));
						mWeatherModel.mMyDayWeather[k] = forecastArray.getJSONObject(ii).getString("condition");

						k++;

					}
				}else break;
			} catch (JSONException e1) {
				e1.printStackTrace();
				break;
			}
		}


	}

	/**
	 * Copies the hour and metric temperature of the first seven hourly entries for the graph, both
	 * passed through the marker check.
	 */
	private void getGraphHourlyTempData(JSONArray forecastArray) {
		for(int ii = 0; ii < 7; ii++){
			try{
				JSONObject timeLineJSONObject;
				timeLineJSONObject = forecastArray.getJSONObject(ii);
				mWeatherModel.mGraphHour[ii] = checkWeatherConditionValues(timeLineJSONObject.getJSONObject("FCTTIME").getInt("hour"));
				mWeatherModel.mGraphTemp[ii] = checkWeatherConditionValues(timeLineJSONObject.getJSONObject("temp").getInt("metric"));
			} catch (JSONException e1) {
				e1.printStackTrace();
				break;
			}
		}

	}

	/**
	 * Fills seven day slots from the forecastday array. A null entry is skipped. Within an entry,
	 * each field whose key is missing or null falls back to an empty string, the "clear" icon or
	 * 0. A missing nested object such as date or high throws, stopping the loop but keeping the
	 * slots already filled.
	 */
	private void getWeatherForecast10DataArray(JSONArray forecastdayJSONArray){
		for(int ii = 0; ii < 7; ii++){
			try {
				if(forecastdayJSONArray.isNull(ii)) continue;
				JSONObject forecastJSONObject = forecastdayJSONArray.getJSONObject(ii);
				if(!forecastJSONObject.getJSONObject("date").isNull("weekday_short"))
					mWeatherModel.mWeekDaysShort[ii] = forecastJSONObject.getJSONObject("date").getString("weekday_short");
				else mWeatherModel.mWeekDaysShort[ii] = "";
				if(!forecastJSONObject.getJSONObject("date").isNull("weekday"))
					mWeatherModel.mWeekDays[ii] = forecastJSONObject.getJSONObject("date").getString("weekday");
				else mWeatherModel.mWeekDays[ii] = "";
				if(!forecastJSONObject.isNull("icon_url"))
					mWeatherModel.mWeekIcons[ii] = iconUrlParser(forecastJSONObject.getString("icon_url"));
				else mWeatherModel.mWeekIcons[ii] = "clear";
				if(!forecastJSONObject.getJSONObject("high").isNull("celsius"))
					mWeatherModel.mWeekHighTemperatures[ii] = checkWeatherConditionValues(forecastJSONObject.getJSONObject("high").getInt("celsius"));
				else mWeatherModel.mWeekHighTemperatures[ii] = 0;
				if(!forecastJSONObject.getJSONObject("low").isNull("celsius"))
					mWeatherModel.mWeekLowTemperatures[ii] = checkWeatherConditionValues(forecastJSONObject.getJSONObject("low").getInt("celsius"));
				else mWeatherModel.mWeekLowTemperatures[ii] = 0;
				if(!forecastJSONObject.isNull("conditions"))
					mWeatherModel.mWeekWeather[ii] = weatherSpecialCharParser(forecastJSONObject.getString("conditions"));
				else mWeatherModel.mWeekWeather[ii] = "";
				if(!forecastJSONObject.isNull("pop"))
					mWeatherModel.mWeekPrecip[ii] = checkWeatherConditionValues(forecastJSONObject.getInt("pop"));
				else mWeatherModel.mWeekPrecip[ii] = 0;
				if(!forecastJSONObject.isNull("avehumidity"))
					mWeatherModel.mWeekHumidity[ii] = checkWeatherConditionValues(forecastJSONObject.getInt("avehumidity"));
				else mWeatherModel.mWeekHumidity[ii] = 0;
				if(!forecastJSONObject.getJSONObject("avewind").isNull("kph"))
					mWeatherModel.mWeekWindSpeed[ii] = checkWeatherConditionValues(forecastJSONObject.getJSONObject("avewind").getInt("kph"));
				else mWeatherModel.mWeekWindSpeed[ii] = 0;
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	/**
	 * Seven slots match the days read by getWeatherForecast10DataArray, and the numeric arrays
	 * start at 0.
	 */
	private void initWeatherForecast10DataArray(){
		mWeatherModel.mWeekDaysShort = new String[7];
		mWeatherModel.mWeekDays = new String[7];
		mWeatherModel.mWeekIcons = new String[7];
		mWeatherModel.mWeekHighTemperatures = new double[7];
		mWeatherModel.mWeekLowTemperatures = new double[7];
		mWeatherModel.mWeekWeather = new String[7];
		mWeatherModel.mWeekPrecip = new int[7];
		mWeatherModel.mWeekHumidity = new int[7];
		mWeatherModel.mWeekWindSpeed = new int[7];
		for(int ii = 0; ii < 7; ii++){
			mWeatherModel.mWeekDaysShort[ii] = "";
			mWeatherModel.mWeekDays[ii] = "";
			mWeatherModel.mWeekIcons[ii] = "";
			mWeatherModel.mWeekWeather[ii] = "";
		}
	}

	/**
	 * Sizes: four My Day slots, 36 day-planner slots of which at most three are filled, seven
	 * graph points and ten clock icons, matching the loop limits of the readers.
	 */
	private void initForecastValues(){
		mWeatherModel.mMyDayHour = new String[4];
		mWeatherModel.mMyDayTemperature= new double[4];
		mWeatherModel.mMyDayIcon= new String[4];
		mWeatherModel.mMyDayWeather= new String[4];
		for(int ii = 0; ii < mWeatherModel.mMyDayHour.length; ii++)
			mWeatherModel.mMyDayHour[ii] = "";

		mWeatherModel.mDayWeather = new String[36];
		mWeatherModel.mDayTime = new String[36];
		mWeatherModel.mDayBreak = new String[36];
		mWeatherModel.mDayTemperature = new int[36];
		mWeatherModel.mDayWeatherIcon = new String[36];
		//daily Graph
		mWeatherModel.mGraphHour = new int[7];
		mWeatherModel.mGraphTemp = new int[7];

		//clock weather icons
		mWeatherModel.mClockWeatherIcons = new String[10];
	}
	// -999 and -9999 mark missing values in the API response
	private int checkWeatherConditionValues(int value){
		// The comparison is exact, so -998 passes through unchanged. The double overload below
		// compares the same way after widening the constants.
		if(value == -999 || value == -9999) return 0;
		else return value;
	}
	private double checkWeatherConditionValues(double value){
		if(value == -999 || value == -9999) return 0;
		else return value;
	}

}
