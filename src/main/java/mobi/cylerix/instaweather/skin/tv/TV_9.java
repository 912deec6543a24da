/*
 * Draws an hourly temperature chart through ChartSkin. Unlike the other charts it follows the
 * Celsius setting rather than the general unit setting, and both the plotted value and its label
 * come from the same per-hour temperature.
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
 * Skin TV #9 (CHART_1_TEMPERATURE_HOURLY): A chart of the coming hours' temperature.
 */
public class TV_9 extends ChartSkin {

	public TV_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// SET_TEMP is the tap action here, not SET_UNITS, matching the temperature setting that
		// drives the values.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, "#ff6e40", Constants.detectClickSkin.SET_TEMP);
	}

	@Override
	public void displayText() {
		// Passes 10 as the second argument to displayHours, where the other chart skins pass 8,
		// and formats the header temperature with the true flag.
		displayHours(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mLocalizationModel.getCity(), 10);
	}

	@Override
	protected double hourValue(HourlyForecastHourVO hour) {
		// Branches on isTemperatureCelsius, so switching general units between metric and English
		// leaves this chart unchanged.
		return Settings.isTemperatureCelsius() ? hour.getTempMetric() : hour.getTempEnglish();
	}

	@Override
	protected String hourLabel(HourlyForecastHourVO hour) {
		// Reuses hourValue, so the label always shows the same number as the plotted point,
		// formatted with the false flag, and both follow the Celsius setting together.
		return SkinsUtils.setTemperatureDegree(hourValue(hour), false);
	}
}
