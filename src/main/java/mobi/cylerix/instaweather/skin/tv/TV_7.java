/*
 * Draws an hourly humidity chart through ChartSkin, supplying only a colour, SET_CITY as the tap
 * action, the header and each hour's value and label. Humidity has no unit choice, so nothing here
 * reads Settings.
 */
package mobi.cylerix.instaweather.skin.tv;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.data.wunderground.HourlyForecastHourVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;

/**
 * Skin TV #7 (CHART_3_HUMIDITY): A chart of the coming hours' humidity.
 */
public class TV_7 extends ChartSkin {

	public TV_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, "#69f0ae", Constants.detectClickSkin.SET_CITY);
	}

	@Override
	public void displayText() {
		// The header puts the current humidity in front of the city, with no extra formatting.
		displayHours(mWeatherModel.getHumidity() + " · " + mLocalizationModel.getCity(), 8);
	}

	@Override
	protected double hourValue(HourlyForecastHourVO hour) {
		// Returns the raw humidity with no metric or English branch, unlike the other chart skins.
		return hour.getHumidity();
	}

	@Override
	protected String hourLabel(HourlyForecastHourVO hour) {
		// The label shows the same humidity as the plotted value, with a percent sign appended: 65
		// gives "65%".
		return hour.getHumidity() + "%";
	}
}
