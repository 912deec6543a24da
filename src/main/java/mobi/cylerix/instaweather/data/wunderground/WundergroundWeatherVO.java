/*
 * Holds one parsed weather response, built either from a JSON object whose optional sections each
 * become a child value object, or from a parcel written by writeToParcel. Each getOffline* reader
 * first calls getOfflineForecastType, which compares the present clock with the observation time
 * pushed forward by the spans the hourly and daily forecasts cover. Most readers then read the
 * matching source and drop to the hourly and then the daily forecast when a source, or its entry
 * for the current hour or day, is missing. Numeric readers return Integer.MAX_VALUE and text
 * readers return "-" when nothing fits, and units follow the Settings flags at the moment of each
 * call. The static helpers turn JSON string fields into numbers, mapping blank, dash and -9999
 * style entries to fixed values.
 */
package mobi.cylerix.instaweather.data.wunderground;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

import mobi.cylerix.instaweather.settings.Settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every child section may be null: a getter returns null for any section the response lacked or
 * that an error response skipped.
 */
public class WundergroundWeatherVO implements Parcelable {
	
	/**
	 * Values returned by getOfflineForecastType; the readers treat CURRENT_OBSERVATION as the
	 * first step of their fallback chain, then HOURLY, then SIMPLE.
	 */
	public static final int FORECAST_TYPE_NONE = -1;
	public static final int FORECAST_TYPE_CURRENT_OBSERVATION = 0;
	public static final int FORECAST_TYPE_HOURLY = 1;
	public static final int FORECAST_TYPE_SIMPLE = 2;
	
	/**
	 * Milliseconds in a day (86,400,000) and in an hour (3,600,000), used to push the observation
	 * time forward by the forecast spans.
	 */
	private static final int DAY = 24*60*60*1000;
	private static final int HOUR = 60*60*1000;

	/**
	 * Written first into every parcel; readFromParcel ignores the rest of a parcel whose leading
	 * int differs, leaving every field at its default.
	 */
	private static final int VERSION = 1;

	/**
	 * Set when the JSON "response" object contains an "error" key; in that case the constructor
	 * returns before any other field is filled.
	 */
	private boolean hasErrors = false;

	private LocationVO location;
	private CurrentObservationVO current_observation;
	private ForecastVO forecast;
	private HourlyForecastVO hourly_forecast;
	private MoonPhaseVO moon_phase;
	private SunPhaseVO sun_phase;
	private AlertsVO alerts;

	private HistoryVO history;
	
	/**
	 * Copied from the current observation's local time at parse time and carried through parcels
	 * as epoch millis; null makes getCurrentObservationTime fall back to the present clock.
	 */
	private Date mCurrentObservationTime;
	
	/**
	 * Used only by CREATOR; all state comes from readFromParcel.
	 */
	WundergroundWeatherVO(Parcel in) {
		readFromParcel(in);
	}
	
	/**
	 * A null json leaves an empty object with hasErrors false; otherwise each top-level key that
	 * is present is parsed into its child object, and absent keys stay null.
	 */
	public WundergroundWeatherVO(JSONObject json, int  historyDays) throws JSONException {
		if(json != null) {
			if(json.has("response")) {
				// An error response yields no data sections at all, so hasOfflineWeather is false
				// for it.
				hasErrors = json.getJSONObject("response").has("error");
				if(hasErrors)
					return; // has error description			
			}

			if(json.has("location"))
				location = new LocationVO(json.getJSONObject("location"));
			if(json.has("current_observation")) {
				current_observation = new CurrentObservationVO(json.getJSONObject("current_observation"));
				// Read after the observation object exists, so the stored time always matches the
				// parsed observation.
				mCurrentObservationTime = current_observation.getLocalTime();
			}

			if(json.has("forecast"))
				forecast = new ForecastVO(json.getJSONObject("forecast"));

			if(json.has("hourly_forecast"))
				hourly_forecast = new HourlyForecastVO(json.getJSONArray("hourly_forecast"));
			
			if(json.has("moon_phase"))
				moon_phase = new MoonPhaseVO(json.getJSONObject("moon_phase"));

			if(json.has("sun_phase"))
				sun_phase = new SunPhaseVO(json.getJSONObject("sun_phase"));

			if(json.has("alerts"))
				alerts = new AlertsVO(json.getJSONArray("alerts"));
			
			// historyDays is only handed on to HistoryVO and is not kept here.
			if(json.has("history"))
				history = new HistoryVO(json.getJSONObject("history"), historyDays);
		}
	}

	/**
	 * True when the key exists and its value, read as a string, is not blank; "  " counts as
	 * missing.
	 */
	public static boolean hasValue(JSONObject jsonObject, String key) throws JSONException {
		return jsonObject.has(key) && !jsonObject.getString(key).trim().equals("");
	}
	
	/**
	 * Missing or blank keys give 0; "-" and "--" give Integer.MAX_VALUE, the same marker the
	 * readers use for "no value"; other text is trimmed and parsed, so " 12 " gives 12.
	 */
	public static int getIntFromString(JSONObject jsonObject, String key) throws JSONException {
		int value = 0;
		
		if (hasValue(jsonObject, key)) {
			try {
				String text = jsonObject.getString(key);
				
				if (text == null || text == "null") {
					value = 0;
				} else {
					if (text.equals("--") || text.equals("-")) {
						value = Integer.MAX_VALUE;
					} else {
						value = Integer.parseInt(text.trim());
					}
				}
			} catch (Exception e) {
				// A non-numeric string such as "12.5" for an int lands here with value still 0.
				e.printStackTrace();
			}
			
			// Runs after parsing, so "-9999" and "-999" both end as 0 instead of being passed on
			// as real readings.
			if (value == -9999 || value == -999) {
				// fix for '-9999' values
				value = 0;
			}
		}

		return value;
	}
	
	/**
	 * Same rules as getIntFromString, but the text is parsed as a double; a dash gives
	 * 2147483647.0.
	 */
	public static double getDoubleFromString(JSONObject jsonObject, String key) throws JSONException {
		double value = 0;
		
		if (hasValue(jsonObject, key)) {
			try {
				String text = jsonObject.getString(key);
				
				if (text == null || text == "null") {
					value = 0;
				} else {
					if (text.equals("--") || text.equals("-")) {
						value = Integer.MAX_VALUE;
					} else {
						value = Double.parseDouble(text.trim());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The cast truncates toward zero before the check, so -9999.4 and -999.8 also become
			// 0.
			if ((int)value == -9999 || (int)value == -999) {
				// fix for '-9999' values
				value = 0;
			}
		}

		return value;
	}

	/**
	 * @return the location
	 */
	public LocationVO getLocation() {
		return location;
	}

	/**
	 * @return the current
	 */
	public CurrentObservationVO getCurrentObservation() {
		return current_observation;
	}

	/**
	 * @return the forecast
	 */
	public ForecastVO getForecast() {
		return forecast;
	}
	
	public HourlyForecastVO getHourlyForecast() {
		return hourly_forecast;
	}
	
	/**
	 * @return the moon_phase
	 */
	public MoonPhaseVO getMoonPhase() {
		return moon_phase;
	}

	/**
	 * @return the sun phase
	 */
	public SunPhaseVO getSunPhase() {
		return sun_phase;
	}

	/**
	 * @return the alerts
	 */
	public AlertsVO getAlerts() {
		return alerts;
	}

	/**
	 * @return the history
	 */
	public HistoryVO getHistory() {
		return history;
	}

	/**
	 * @return true, if any
	 */
	public boolean hasErrors() {
		return hasErrors;
	}
	
	/**
	 * @return true, if any
	 */
	public boolean hasHistory() {
		return history != null;
	}

	/**
	 * Returns a fresh Calendar on each call, so callers may change it freely; without a stored
	 * observation time it holds the present instant.
	 */
	public Calendar getCurrentObservationTime() {
		Calendar time = Calendar.getInstance();
		
		if (mCurrentObservationTime != null) {
			time.setTime(mCurrentObservationTime);
		}
		
		return time;
	}
	
	/**
	 * The present clock; each call takes a new reading.
	 */
	private Calendar getTodayTime() {
		return Calendar.getInstance();
	}
	
	/**
	 * An error response always reports no offline weather, whatever the forecast spans say.
	 */
	public boolean hasOfflineWeather() {
		return !hasErrors() && getOfflineForecastType() != FORECAST_TYPE_NONE;
	}
	
	/**
	 * Chooses which source the readers should use for the present moment, judged only from the
	 * stored observation time and the entry counts of the hourly and daily forecasts.
	 */
	public int getOfflineForecastType() {
		Calendar today = getTodayTime();
		Calendar weatherDataTime = getCurrentObservationTime();
		
		// time spans covered by the hourly and the simple forecast, counted from the observation time
		int hourlyForecastDays = (hourly_forecast != null && hourly_forecast.hasForecast()) ? hourly_forecast.getForecast().size() : 0;
		
		// Each hourly entry counts as one hour: 36 entries with an observation at 10:00 put the
		// end at 22:00 the next day.
		Calendar hourlyForecastEndDay = Calendar.getInstance();
		hourlyForecastEndDay.setTimeInMillis(weatherDataTime.getTimeInMillis() + hourlyForecastDays * HOUR);
				
		// Each daily entry counts as 24 hours from the observation time, not from midnight: 4
		// entries from an observation at 18:00 on the 3rd end at 18:00 on the 7th.
		int simpleForecastDays = (forecast != null && forecast.getSimpleForecast() != null && forecast.getSimpleForecast().hasForecast()) ? forecast.getSimpleForecast().getForecast().size() : 0;
		Calendar simpleForecastEndDay = Calendar.getInstance();
		simpleForecastEndDay.setTimeInMillis(weatherDataTime.getTimeInMillis() +  simpleForecastDays * DAY);
				
		// Compares calendar fields, not instants: an observation whose day of month is later than
		// today's, with a month and year not earlier, is treated as lying ahead and gives NONE.
		if (today.get(Calendar.DAY_OF_MONTH) < weatherDataTime.get(Calendar.DAY_OF_MONTH) &&
				today.get(Calendar.MONTH) <= weatherDataTime.get(Calendar.MONTH) &&
				today.get(Calendar.YEAR) <= weatherDataTime.get(Calendar.YEAR)) {
			// observation lies ahead of today, drop this entrance
			return FORECAST_TYPE_NONE;
		} else if (today.getTimeInMillis() <= hourlyForecastEndDay.getTimeInMillis()) {
			// Also reached when no observation time was stored and there are no forecasts: today
			// is read before the observation calendar, so its millis never exceed the hourly end
			// built from the later reading.
			return FORECAST_TYPE_HOURLY;
		} else if (today.getTimeInMillis() > hourlyForecastEndDay.getTimeInMillis() && today.getTimeInMillis() < simpleForecastEndDay.getTimeInMillis()) {
			// Past the hourly span but strictly before the daily end; reaching that end exactly
			// falls through to NONE.
			return FORECAST_TYPE_SIMPLE;
		} else {
			// For example, data whose observation time plus its daily span lies before now.
			return FORECAST_TYPE_NONE;
		}
	}
	
	/**
	 * Walks the fallback chain, trading down a step whenever the chosen source or its entry for
	 * now is missing; the hourly step returns that hour's single temperature, and the daily step
	 * returns the day's high.
	 */
	public double getOfflineTemperatureMax() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return Settings.isTemperatureCelsius() ? current_observation.getTempC() : current_observation.getTempF();
			}
			// Without an observation the hourly forecast is tried next instead of giving up.
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				// Looks up the entry for the present hour; a null result means the hourly data
				// does not cover now.
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);

				if (forecastTime != null) {
					
					// special case, hourwise forecast always provide a single tempm, so set it to max 
					return Settings.isTemperatureCelsius() ? forecastTime.getTempMetric() : forecastTime.getTempEnglish();
				}
			}
			// Set even when hourly data exists but has no entry for this hour, so the daily
			// forecast is tried next.
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO weeklyForecast = forecast.getSimpleForecast();
			if (weeklyForecast != null && weeklyForecast.hasForecast()) {
				// Looks up the daily entry for the present day; null leaves the method to return
				// the no-value marker.
				SimpleForecastDayVO forecastTime = weeklyForecast.getForecastForDay(todayTime);
				
				if (forecastTime != null) {
					return Settings.isTemperatureCelsius() ? forecastTime.getHighC() : forecastTime.getHighF();
				}
			}
		}
		
		// Integer.MAX_VALUE is the shared "no value" marker for every numeric reader here.
		return Integer.MAX_VALUE;
	}
		
	/**
	 * Same chain as getOfflineTemperatureMax, but the daily step returns the day's low instead of
	 * its high.
	 */
	public double getOfflineTemperatureMin() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return Settings.isTemperatureCelsius() ? current_observation.getTempC() : current_observation.getTempF();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					
					// special case, hourwise forecast always provide a single tempm, so use it as min 
					return Settings.isTemperatureCelsius() ? forecastTime.getTempMetric() : forecastTime.getTempEnglish();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				if (forecastTimeTime != null) {
					return Settings.isTemperatureCelsius() ? forecastTimeTime.getLowC() : forecastTimeTime.getLowF();
				}
			}
		}
		
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Same chain as the max and min readers; with only daily data there is no single temperature,
	 * so the day's high is returned.
	 */
	public double getOfflineTemperature() {
		Calendar weatherTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return Settings.isTemperatureCelsius() ? current_observation.getTempC() : current_observation.getTempF();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(weatherTime);
				if (forecastTime != null) {
					
					// special case, hourwise forecast always provide a single tempm
					return Settings.isTemperatureCelsius() ? forecastTime.getTempMetric() : forecastTime.getTempEnglish();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(weatherTime);
				if (forecastTimeTime != null) {
					return Settings.isTemperatureCelsius() ? forecastTimeTime.getHighC() : forecastTimeTime.getHighF();
				}
			} 
		}
	
		return Integer.MAX_VALUE;
	}
	
	/**
	 * The gust comes only from the current observation, for both the observation and hourly types;
	 * a SIMPLE or NONE type, or a missing observation, gives Integer.MAX_VALUE.
	 */
	public int getOfflineWindGust() {
		int type = getOfflineForecastType();
		
		if ((type == FORECAST_TYPE_CURRENT_OBSERVATION || type == FORECAST_TYPE_HOURLY) && current_observation != null) {
			// The cast truncates, so 37.9 kph becomes 37.
			return Settings.isUnitsMetric() ? (int)current_observation.getWindGustKph() : (int)current_observation.getWindGustMph();
		} else {
			return Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Degrees carry no unit, so no Settings flag is read; the daily step uses the day's average
	 * wind direction.
	 */
	public int getOfflineWindDegrees() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return current_observation.getWindDegrees();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					
					return forecastTime.getWdirDegrees();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				
				if (forecastTimeTime != null) {
					return forecastTimeTime.getAveWindDegrees();
				}
			}
		}
		
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Like the gust, pressure is read only from the current observation; the cast truncates, so
	 * 1013.9 mb becomes 1013.
	 */
	public int getOfflinePressure() {
		int type = getOfflineForecastType();
		
		if ((type == FORECAST_TYPE_CURRENT_OBSERVATION || type == FORECAST_TYPE_HOURLY) && current_observation != null) {
			return Settings.isUnitsMetric() ? (int)current_observation.getPressureMb() : (int)current_observation.getPressureIn();
		} else {
			return Integer.MAX_VALUE;
		}
	}
	
	/**
	 * Has no daily step: when the hourly data lacks an entry for now, the result is
	 * Integer.MAX_VALUE even if a daily forecast exists.
	 */
	public double getOfflineUV() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return current_observation.getUV();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY && hourly_forecast != null && hourly_forecast.hasForecast()) {
			HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
			if (forecastTime != null) {
				
				return forecastTime.getUV();
			}
		} 

		return Integer.MAX_VALUE;
	}
	
	/**
	 * The hourly step returns that hour's speed and the daily step the day's average speed, each
	 * in the unit chosen by Settings.isUnitsMetric.
	 */
	public double getOfflineWindSpeed() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return Settings.isUnitsMetric() ? current_observation.getWindKph() : current_observation.getWindMph();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					
					return Settings.isUnitsMetric() ? forecastTime.getWspdMetric() : forecastTime.getWspdEnglish();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				
				if (forecastTimeTime != null) {
					return Settings.isUnitsMetric() ? forecastTimeTime.getAveWindKph() : forecastTimeTime.getAveWindMph();
				}
			}
		}
		
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Each step uses its own precipitation field: the observation's day value, the hourly qpf for
	 * this hour, or the daily all-day qpf, in millimetres or inches per the units setting.
	 */
	public double getOfflinePrecip() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return Settings.isUnitsMetric() ? current_observation.getPrecipTodayMetric() : current_observation.getPrecipTodayIn();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					
					return Settings.isUnitsMetric() ? forecastTime.getQpfMetric() : forecastTime.getQpfEnglish();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				
				if (forecastTimeTime != null) {
					return Settings.isUnitsMetric() ? forecastTimeTime.getQpfAlldayMm() : forecastTimeTime.getQpfAlldayIn();
				}
			}
		}
		
		return Integer.MAX_VALUE;
	}
	
	/**
	 * The hourly step has its own feels-like value; the daily step has none, so it returns the
	 * day's high temperature.
	 */
	public double getOfflineFeelsLike() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return Settings.isTemperatureCelsius() ? current_observation.getFeelsLikeC() : current_observation.getFeelsLikeF();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					
					return Settings.isTemperatureCelsius() ? forecastTime.getFeelslikeMetric() : forecastTime.getFeelslikeEnglish();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				if (forecastTimeTime != null) {
					return Settings.isTemperatureCelsius() ? forecastTimeTime.getHighC() : forecastTimeTime.getHighF();
				}
			}
		}
		
		return Integer.MAX_VALUE;
	}
	
	/**
	 * Text reader: the same chain as the numeric readers, but "-" marks the case where no source
	 * covers now.
	 */
	public String getOfflineWindDir() {		
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return current_observation.getWindDir();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);

				if (forecastTime != null) {
					return forecastTime.getWdirDir();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				if (forecastTimeTime != null) {
					return forecastTimeTime.getAveWindDir();
				}
			}
		}

		return "-";
	}
	
	/**
	 * The observation's humidity text is passed on as is, while hourly and daily values are
	 * numbers turned into text, so 65 becomes "65".
	 */
	public String getOfflineHumidity() {
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return current_observation.getRelativeHumidity();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					return String.valueOf(forecastTime.getHumidity());
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				if (forecastTimeTime != null ) {
					return String.valueOf(forecastTimeTime.getAveHumidity());
				}
			}
		}
		
		return "-";
	}
	
	/**
	 * Returns the condition text of whichever source the chain settles on, or "-" when none fits.
	 */
	public String getOfflineWeather() {	
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return current_observation.getWeather();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					return forecastTime.getCondition();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				if (forecastTimeTime != null ) {
					return forecastTimeTime.getConditions();
				}
			}
		}
		
		return "-";
	}
	
	/**
	 * Returns the parsed icon name from the chosen source, or "-" when none fits.
	 */
	public String getOfflineWeatherIcon() {	
		Calendar todayTime = getTodayTime();
		int type = getOfflineForecastType();
		
		if (type == FORECAST_TYPE_CURRENT_OBSERVATION) {
			if (current_observation != null) {
				return current_observation.getParsedIcon();
			}
			type = FORECAST_TYPE_HOURLY;
		}
		
		if (type == FORECAST_TYPE_HOURLY) {
			if (hourly_forecast != null && hourly_forecast.hasForecast()) {
				HourlyForecastHourVO forecastTime = hourly_forecast.getForecastForHour(todayTime);
				if (forecastTime != null) {
					return forecastTime.getParsedIcon();
				}
			}
			type = FORECAST_TYPE_SIMPLE;
		}
		
		if (type == FORECAST_TYPE_SIMPLE && forecast != null) {
			SimpleForecastVO forecastTime = forecast.getSimpleForecast();
			if (forecastTime != null && forecastTime.hasForecast()) {
				SimpleForecastDayVO forecastTimeTime = forecastTime.getForecastForDay(todayTime);
				if (forecastTimeTime != null) {
					return forecastTimeTime.getParsedIcon();
				}
			}
		}
		
		return "-";
	}
	
	/**
	 * True when the observation falls on the same calendar day, month and year as now; without a
	 * stored observation time both sides read the clock, so it is true unless midnight passes
	 * between the two reads.
	 */
	public boolean isCurrentDay() {
		Calendar today = getTodayTime();
		Calendar weatherDataTime = getCurrentObservationTime();

		return today.get(Calendar.DAY_OF_MONTH) == weatherDataTime.get(Calendar.DAY_OF_MONTH) &&
				today.get(Calendar.MONTH) == weatherDataTime.get(Calendar.MONTH) &&
				today.get(Calendar.YEAR) == weatherDataTime.get(Calendar.YEAR);
	}
	
	/**
	 * Resets every field to its initial value, leaving the object as an empty one that has no
	 * errors.
	 */
	public void clear() {
		hasErrors = false;
		location = null;
		current_observation = null;
		forecast = null;
		hourly_forecast = null;
		moon_phase = null;
		sun_phase = null;
		alerts = null;
		history = null;
		mCurrentObservationTime = null;
	}

	/**
	 * Reads in exactly the order writeToParcel writes; history is neither written nor read, so an
	 * object rebuilt from a parcel has no history and hasHistory returns false.
	 */
	private void readFromParcel(Parcel parcel) {
		int version = parcel.readInt();		
		if (version == VERSION) {
			hasErrors = parcel.readByte() != 0;
			location = parcel.readParcelable(LocationVO.class.getClassLoader());
			current_observation = parcel.readParcelable(CurrentObservationVO.class.getClassLoader());
			forecast = parcel.readParcelable(ForecastVO.class.getClassLoader());
			hourly_forecast = parcel.readParcelable(HourlyForecastVO.class.getClassLoader());
			moon_phase = parcel.readParcelable(MoonPhaseVO.class.getClassLoader());
			sun_phase = parcel.readParcelable(SunPhaseVO.class.getClassLoader());
			alerts = parcel.readParcelable(AlertsVO.class.getClassLoader());
			
			long time = parcel.readLong();
			// -1 is the marker writeToParcel uses for a missing observation time.
			mCurrentObservationTime = (time == -1) ? null : new Date(time);
		}
	}
	
	/**
	 * No file descriptors or other special objects are flattened here, so the bitmask is 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The version int goes first so readFromParcel can reject a layout it does not know; any
	 * change to this order must be mirrored in readFromParcel.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(VERSION);
		parcel.writeByte((byte) (hasErrors ? 1 : 0)); // type does not implement Parcelable, flatten yourself
		// Each child is written with flags 0; null children are allowed and read back as null.
		parcel.writeParcelable(location, 0);
		parcel.writeParcelable(current_observation, 0);
		parcel.writeParcelable(forecast, 0);
		parcel.writeParcelable(hourly_forecast, 0);
		parcel.writeParcelable(moon_phase, 0);
		parcel.writeParcelable(sun_phase, 0);
		parcel.writeParcelable(alerts, 0);
		// Epoch millis, or -1 when there is no observation time.
		parcel.writeLong(mCurrentObservationTime != null ? mCurrentObservationTime.getTime() : -1);
	}
	
	/**
	 * Required by the Parcelable contract so the platform can rebuild instances and arrays from a
	 * parcel.
	 */
	public static final Parcelable.Creator<WundergroundWeatherVO> CREATOR = new Parcelable.Creator<WundergroundWeatherVO>() {
        @Override
		public WundergroundWeatherVO createFromParcel(Parcel in) {
            return new WundergroundWeatherVO(in);
        }

        @Override
		public WundergroundWeatherVO[] newArray(int size) {
            return new WundergroundWeatherVO[size];
        }
    };
}
