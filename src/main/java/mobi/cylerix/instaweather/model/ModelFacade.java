/*
 * Holds the app's shared models in static fields and hands the same instances to every caller.
 * initializeWithContext must run first: until then every getter returns null and the helpers that
 * use the models fail. The weatherman is built from the weather model as it is at that moment, and
 * can be rebuilt from another weather model later. The cache pair copies the place out and back
 * into the same shared instance, so anyone holding getLocalizationModel's result sees the restored
 * values.
 */
package mobi.cylerix.instaweather.model;

import android.content.Context;
import android.location.Location;

import com.facebook.model.GraphPlace;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The one instance of each model, shared by the screens, tasks and skins.
 */
public class ModelFacade
{
	private static WeatherModel sWeatherModel;
	private static LocalizationModel sLocalizationModel;
	/**
	 * Null except between cacheLocalizationModel and restoreCachedLocalizationModel.
	 */
	private static LocalizationModel sCachedLocalizationModel;
	private static FoursquareModel sFoursquareModel;
	private static FacebookVenuesModel sFacebookVenuesModel;
	private static GoogleVenuesModel sGoogleVenuesModel;
	private static TimerModel sTimerModel;
	private static WeatherManModel sWeatherManModel;
	/**
	 * Not set by initializeWithContext; null until setTodayDate is called.
	 */
	private static Date sTodayDate;

	public static void initializeWithContext(Context context)
	{
		sWeatherModel = new WeatherModel();
		sLocalizationModel = new LocalizationModel();
		sFoursquareModel = new FoursquareModel();
		sFacebookVenuesModel = new FacebookVenuesModel();
		sGoogleVenuesModel = new GoogleVenuesModel();
		sTimerModel = new TimerModel();
		// Reads the weather model now, while it has no answer, so the weatherman starts with
		// Integer.MAX_VALUE temperatures and "-" texts.
		sWeatherManModel = new WeatherManModel(sWeatherModel);
	}

	public static WeatherModel getWeatherModel()
	{
		return sWeatherModel;
	}

	public static LocalizationModel getLocalizationModel()
	{
		return sLocalizationModel;
	}

	public static FoursquareModel getFoursquareModel()
	{
		return sFoursquareModel;
	}

	public static FacebookVenuesModel getFacebookVenuesModel()
	{
		return sFacebookVenuesModel;
	}

	public static GoogleVenuesModel getGoogleVenuesModel()
	{
		return sGoogleVenuesModel;
	}

	public static TimerModel getTimerModel()
	{
		return sTimerModel;
	}

	public static WeatherManModel getWeatherManModel()
	{
		return sWeatherManModel;
	}

	public static void initializeWeatherManWithWeather(WeatherModel weatherModel)
	{
		sWeatherManModel = new WeatherManModel(weatherModel);
	}

	public static void initializeLocationWithGoogle(JSONObject json)
	{
		// The boolean result is dropped, so a geocode answer without results leaves the previous
		// place as it was.
		sLocalizationModel.initializeWithGoogle(json);
	}

	public static void initializeWeatherWithWunderground(JSONObject json, int historyDays)
	{
		sWeatherModel.initializeWithWunderground(json, historyDays);
	}

	/**
	 * Fills the Facebook venues with each place's name, category, distance in metres from the
	 * current place, and category as the icon name.
	 */
	public static void initializeFacebookVenuesModel(List<GraphPlace> places)
	{
		// Cleared first, so the venues hold only the places of this list.
		sFacebookVenuesModel.clear();
		// One reusable result array; distanceBetween writes the distance in metres into index 0.
		float[] distance = new float[1];
		for(GraphPlace place : places)
		{
			String metres = "";
			if(place.getLocation() != null)
			{
				Location.distanceBetween(sLocalizationModel.getLatitude(), sLocalizationModel.getLongitude(), place.getLocation().getLatitude(), place.getLocation().getLongitude(), distance);
				// Rounded to whole metres, e.g. 152.7 gives "153 m"; a place without a location
				// gets an empty distance.
				metres = Math.round(distance[0]) + " m";
			}
			sFacebookVenuesModel.add(place.getName(), place.getCategory(), metres, place.getCategory());
		}
	}

	/**
	 * Keeps a copy of the place, so an imported picture's place can be undone.
	 */
	public static void cacheLocalizationModel()
	{
		sCachedLocalizationModel = new LocalizationModel();
		sCachedLocalizationModel.initializeWithModel(sLocalizationModel);
	}

	public static boolean hasCachedLocalizationModel()
	{
		return sCachedLocalizationModel != null;
	}

	public static void restoreCachedLocalizationModel()
	{
		// Must only follow cacheLocalizationModel, since it reads the cached copy. It copies into
		// the existing shared instance rather than replacing it, then clears the cache so
		// hasCachedLocalizationModel turns false.
		sLocalizationModel.initializeWithModel(sCachedLocalizationModel);
		sCachedLocalizationModel = null;
	}

	public static Date getTodayDate()
	{
		return sTodayDate;
	}

	public static void setTodayDate(Date date)
	{
		sTodayDate = date;
	}
}
