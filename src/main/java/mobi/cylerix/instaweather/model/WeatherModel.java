/*
 * Wraps one parsed Wunderground answer together with the time it was parsed, and turns it into
 * display values. Each getter tries its sources in the same order: an enabled sensor reading
 * (temperature, humidity and pressure only), then the history block, then the current observation
 * while it is under an hour old, then the answer's offline values. Units follow the settings at
 * call time, so a unit change needs no reparse. Only the answer and its time are copied or
 * parcelled.
 */
package mobi.cylerix.instaweather.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.data.wunderground.CurrentObservationVO;
import mobi.cylerix.instaweather.data.wunderground.HistoryVO;
import mobi.cylerix.instaweather.data.wunderground.WundergroundWeatherVO;
import mobi.cylerix.instaweather.settings.Settings;

/**
 * The weather shown on the skins, read from a Wunderground answer in the units of the settings: a
 * past day's history when the answer has one, the current observation while it is under an hour
 * old, else the forecast for this hour or day. Integer.MAX_VALUE and "-" mark a value that is not
 * available.
 */
public class WeatherModel implements Parcelable
{
	/**
	 * One hour in milliseconds, the age limit for the current observation and for
	 * isValidWeatherData.
	 */
	private static final long HOUR = 60 * 60 * 1000;

	private WundergroundWeatherVO mWeather;
	/**
	 * -1 until an answer parses.
	 */
	private long mCreatedAt = -1;
	/**
	 * Integer.MAX_VALUE until set, which the getters read as no sensor reading.
	 */
	private int mSensorTemperature = Integer.MAX_VALUE;
	private int mSensorPressure = Integer.MAX_VALUE;
	private int mSensorHumidity = Integer.MAX_VALUE;

	public WeatherModel()
	{
	}

	public static boolean isValueNotAvailable(String value)
	{
		return value == null || "-".equals(value);
	}

	/**
	 * A double matches only when it equals Integer.MAX_VALUE exactly, the value the getters return
	 * when nothing is available.
	 */
	public static boolean isValueNotAvailable(double value)
	{
		return value == Integer.MAX_VALUE;
	}

	public static boolean isValueNotAvailable(int value)
	{
		return value == Integer.MAX_VALUE;
	}

	/**
	 * historyDays goes to the history block (the hour of the asked day); -1 for current weather.
	 */
	public void initializeWithWunderground(JSONObject json, int historyDays)
	{
		try
		{
			// If the parser throws, the previous answer and time stay; the exception is only
			// printed.
			mWeather = new WundergroundWeatherVO(json, historyDays);
			mCreatedAt = System.currentTimeMillis();
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void initializeWithModel(WeatherModel model)
	{
		// Shares the same answer object and keeps its parse time, so validity still ages from the
		// first parse; sensor readings are not taken over.
		mWeather = model.mWeather;
		mCreatedAt = model.mCreatedAt;
	}

	public WundergroundWeatherVO getWundergroundWeather()
	{
		return mWeather;
	}

	public long getCreatedAt()
	{
		return mCreatedAt;
	}

	public boolean hasResults()
	{
		// Needs an answer without errors that has either a current observation or history,
		// whatever its age.
		return mWeather != null && !mWeather.hasErrors() && (mWeather.getCurrentObservation() != null || mWeather.hasHistory());
	}

	public boolean isValidWeatherData()
	{
		// Also requires the parse to be under an hour old; e.g. an answer parsed at 10:00 turns
		// invalid at 11:00, while hasResults stays true.
		return hasResults() && System.currentTimeMillis() - mCreatedAt < HOUR;
	}

	public boolean hasHistoryWeather()
	{
		return mWeather != null && mWeather.hasHistory();
	}

	public boolean hasOfflineWeather()
	{
		return mWeather != null && mWeather.hasOfflineWeather();
	}

	private HistoryVO history()
	{
		return hasHistoryWeather() ? mWeather.getHistory() : null;
	}

	private CurrentObservationVO current()
	{
		// The observation is ignored once the answer is an hour old, so the getters then fall
		// through to the offline values.
		return mWeather != null && System.currentTimeMillis() - mCreatedAt < HOUR ? mWeather.getCurrentObservation() : null;
	}

	private static boolean celsius()
	{
		return Settings.isTemperatureCelsius();
	}

	private static boolean metric()
	{
		return Settings.isUnitsMetric();
	}

	public double getTemperature()
	{
		if(mSensorTemperature != Integer.MAX_VALUE && Settings.isEnvironmentTemperatureSensorEnabled())
			return celsius() ? mSensorTemperature : mSensorTemperature * 9 / 5.0 + 32;
		if(history() != null)
			return celsius() ? history().getTempC() : history().getTempF();
		if(current() != null)
			return celsius() ? current().getTempC() : current().getTempF();
		// Without an answer this returns Integer.MAX_VALUE, the not-available mark.
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineTemperature();
	}

	public double getTemperatureMax()
	{
		// Maximum and minimum skip the current observation; they come from history or directly
		// from the offline values.
		if(history() != null)
			return celsius() ? history().getHighC() : history().getHighF();
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineTemperatureMax();
	}

	public double getTemperatureMin()
	{
		if(history() != null)
			return celsius() ? history().getLowC() : history().getLowF();
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineTemperatureMin();
	}

	public double getFeelsLike()
	{
		// The observation is used only without history, so a past day's answer never shows the
		// feels-like observed now.
		if(current() != null && history() == null)
			return celsius() ? current().getFeelsLikeC() : current().getFeelsLikeF();
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineFeelsLike();
	}

	public String getWeather()
	{
		if(history() != null)
			return history().getConditions();
		if(current() != null)
			return current().getWeather();
		return mWeather == null ? "-" : mWeather.getOfflineWeather();
	}

	public String getWeatherIcon()
	{
		if(history() != null)
			return history().getParsedIcon();
		if(current() != null)
			return current().getParsedIcon();
		return mWeather == null ? "-" : mWeather.getOfflineWeatherIcon();
	}

	public String getHumidity()
	{
		if(mSensorHumidity != Integer.MAX_VALUE && Settings.isEnvironmentHumiditySensorEnabled())
			return mSensorHumidity + "%";
		if(history() != null)
			return history().getHumidity();
		if(current() != null)
			return current().getRelativeHumidity();
		return mWeather == null ? "-" : mWeather.getOfflineHumidity();
	}

	public int getWindSpeed()
	{
		if(history() != null)
			return (int)Math.round(metric() ? history().getWindKph() : history().getWindMph());
		// A speed from the observation or the offline values is checked for the not-available mark
		// before rounding, so Integer.MAX_VALUE passes through unchanged; e.g. 12.5 km/h rounds to
		// 13.
		double speed = current() != null ? (metric() ? current().getWindKph() : current().getWindMph()) : mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineWindSpeed();
		return isValueNotAvailable(speed) ? Integer.MAX_VALUE : (int)Math.round(speed);
	}

	public int getWindGust()
	{
		// Gust has no history or observation source; it always comes from the offline values.
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineWindGust();
	}

	public String getWindDir()
	{
		if(history() != null)
			return history().getWindDir();
		if(current() != null)
			return current().getWindDir();
		return mWeather == null ? "-" : mWeather.getOfflineWindDir();
	}

	public int getPressure()
	{
		if(mSensorPressure != Integer.MAX_VALUE && Settings.isEnvironmentPressureSensorEnabled())
			return mSensorPressure;
		if(history() != null)
			return (int)(metric() ? history().getPressureMb() : history().getPressureIn());
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflinePressure();
	}

	public double getPrecip()
	{
		if(history() != null)
			return metric() ? history().getQpfAlldayMm() : history().getQpfAlldayIn();
		// History gives a whole-day figure, the observation today's total so far.
		if(current() != null)
			return metric() ? current().getPrecipTodayMetric() : current().getPrecipTodayIn();
		return mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflinePrecip();
	}

	public int getUV()
	{
		if(current() != null && history() == null)
			return (int)current().getUV();
		double uv = mWeather == null ? Integer.MAX_VALUE : mWeather.getOfflineUV();
		// Checked before the cast, so the not-available mark survives as Integer.MAX_VALUE.
		return isValueNotAvailable(uv) ? Integer.MAX_VALUE : (int)uv;
	}

	/**
	 * "H:MM", or a bare ":" without weather (as SkinsUtils.getSunPosition reads it).
	 */
	public String getSunrise()
	{
		return mWeather == null || mWeather.getSunPhase() == null ? ":" : mWeather.getSunPhase().getSunrise();
	}

	public String getSunset()
	{
		return mWeather == null || mWeather.getSunPhase() == null ? ":" : mWeather.getSunPhase().getSunset();
	}

	public boolean hasAlert()
	{
		return mWeather != null && mWeather.getAlerts() != null && mWeather.getAlerts().hasAlert();
	}

	public String getAlertDescription()
	{
		// Guarded by hasAlert, so an answer without alerts yields an empty string.
		return hasAlert() ? mWeather.getAlerts().getDescription() : "";
	}

	public Forecast7DayVO getForecast7Day()
	{
		// Always a new object; without an answer or forecast it receives null together with the
		// current unit choice.
		return new Forecast7DayVO(mWeather == null || mWeather.getForecast() == null ? null : mWeather.getForecast().getSimpleForecast(), celsius());
	}

	public DayPlanner getDayPlanner()
	{
		// Built for the current hour on the device clock, not for the time of the answer.
		return new DayPlanner(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
	}

	public void setSensorTemperature(int value)
	{
		mSensorTemperature = value;
	}

	public void setSensorPressure(int value)
	{
		mSensorPressure = value;
	}

	public void setSensorHumidity(int value)
	{
		mSensorHumidity = value;
	}

	@Override public int describeContents()
	{
		return 0;
	}

	@Override public void writeToParcel(Parcel parcel, int flags)
	{
		// Only the answer and its parse time are written, so sensor readings are lost across a
		// parcel; createFromParcel must read the same two values in the same order.
		parcel.writeParcelable(mWeather, flags);
		parcel.writeLong(mCreatedAt);
	}

	public static final Parcelable.Creator<WeatherModel> CREATOR = new Parcelable.Creator<WeatherModel>()
	{
		@Override public WeatherModel createFromParcel(Parcel in)
		{
			WeatherModel model = new WeatherModel();
			// The answer's class loader is passed so the nested Parcelable can be recreated.
			model.mWeather = in.readParcelable(WundergroundWeatherVO.class.getClassLoader());
			model.mCreatedAt = in.readLong();
			return model;
		}

		@Override public WeatherModel[] newArray(int size)
		{
			return new WeatherModel[size];
		}
	};
}
