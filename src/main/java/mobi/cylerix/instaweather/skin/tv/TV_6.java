/*
 * Draws an hourly precipitation chart through ChartSkin. This class supplies only the colour, the
 * tap action, the header text and, for each forecast hour, the plotted amount and its axis label.
 */
package mobi.cylerix.instaweather.skin.tv;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.data.wunderground.HourlyForecastHourVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinsUtils;

/**
 * Skin TV #6 (CHART_2_PERCIPITATION_CH): A chart of the coming hours' precipitation.
 */
public class TV_6 extends ChartSkin {

	public TV_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Hands ChartSkin a colour string and SET_UNITS as the tap action, which fits a chart
		// whose values switch between metric and English amounts.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, "#40c4ff", Constants.detectClickSkin.SET_UNITS);
	}

	@Override
	public void displayText() {
		// The header joins the current precipitation, formatted by SkinsUtils, and the city with a
		// middle dot.
		displayHours(SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true) + " · " + mLocalizationModel.getCity(), 8);
	}

	@Override
	protected double hourValue(HourlyForecastHourVO hour) {
		// Reads the unit setting on every call rather than caching it, so each plotted amount
		// follows the current choice: the metric QPF when metric, otherwise the English one.
		return Settings.isUnitsMetric() ? hour.getQpfMetric() : hour.getQpfEnglish();
	}

	@Override
	protected String hourLabel(HourlyForecastHourVO hour) {
		// Labels each point by its forecast hour, not its amount: hour 14 gives "14h".
		return hour.getFCTTIME_hour() + "h";
	}
}
