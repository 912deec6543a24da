/*
 * Shows three read-only rows from the weatherman model: the weather text, the temperature, and the
 * minimum and maximum temperatures joined as "min / max". SkinsUtils formats all the temperatures.
 */
package mobi.cylerix.instaweather.drawer;

import java.util.ArrayList;
import java.util.List;

import mobi.cylerix.instaweather.fragments.MainFragment;
import mobi.cylerix.instaweather.model.ModelFacade;
import mobi.cylerix.instaweather.model.WeatherManModel;
import mobi.cylerix.instaweather.skin.SkinsUtils;

/**
 * The weatherman: today's weather as the skins will show it.
 */
public class WeatherManListFragment extends DrawerListFragment
{
	public void initializeWith(MainFragment fragment)
	{
		mFragment = fragment;
	}

	@Override void onItemsReady()
	{
		WeatherManModel model = ModelFacade.getWeatherManModel();
		List<String> items = new ArrayList<String>();
		items.add(model.mWeather);
		items.add(SkinsUtils.setTemperatureDegree(model.mTemperature, false));
		items.add(SkinsUtils.setTemperatureDegree(model.mTemperatureMin, false) + " / " + SkinsUtils.setTemperatureDegree(model.mTemperatureMax, false));
		setItems(items);
	}

	/**
	 * The rows only inform, so a pick does nothing.
	 */
	@Override void onPick(int position)
	{
	}
}
