/*
 * Draws an hourly wind chart through ChartSkin. It plots each hour's wind speed in the chosen
 * units and labels the point with that hour's wind direction, so the speed appears only as the
 * curve's height.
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
 * Skin TV #8 (CHART_4_WIND): A chart of the coming hours' wind.
 */
public class TV_8 extends ChartSkin {

	public TV_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// SET_UNITS is the tap action because the plotted speeds depend on the metric setting.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, "#ffffff", Constants.detectClickSkin.SET_UNITS);
	}

	@Override
	public void displayText() {
		// The header combines the current speed, formatted with its unit, then the wind direction,
		// then the city after a middle dot.
		displayHours((SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true) + " " + mWeatherModel.getWindDir()) + " · " + mLocalizationModel.getCity(), 8);
	}

	@Override
	protected double hourValue(HourlyForecastHourVO hour) {
		// Chooses the metric or English speed on each call from the unit setting, so every point
		// of one chart uses the same unit.
		return Settings.isUnitsMetric() ? hour.getWspdMetric() : hour.getWspdEnglish();
	}

	@Override
	protected String hourLabel(HourlyForecastHourVO hour) {
		// Returns the direction text rather than a number, so the label never changes with the
		// unit setting.
		return hour.getWdirDir();
	}
}
