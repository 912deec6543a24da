/*
 * A chart skin that plots each forecast day's high. It shows the city as its title, and each point
 * is labelled with the day's short name and the formatted high. Instead of calling displayHours,
 * displayText fills the chart directly from the seven-day forecast. The line colour and SET_CITY
 * as the title's touch action are fixed here through the ChartSkin constructor.
 */
package mobi.cylerix.instaweather.skin.tv;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;

/**
 * Skin TV #5 (CHART_1_TEMPERATURE): A chart of the week's highs.
 */
public class TV_5 extends ChartSkin {

	public TV_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, "#ffb400", Constants.detectClickSkin.SET_CITY);
	}

	@Override
	public void displayText() {
		// The title is the city in capitals followed by a space and a degree sign.
		mTitle.setText((mLocalizationModel.getCity().toUpperCase() + " °"));
		Forecast7DayVO week = mWeatherModel.getForecast7Day();
		String[] temperatures = new String[Forecast7DayVO.DAYS];
		// One label is built per forecast day, for example a short day name, a space and that
		// day's high formatted with false.
		for (int i = 0; i < Forecast7DayVO.DAYS; i++) {
			temperatures[i] = week.getDaysShort()[i] + " " + SkinsUtils.setTemperatureDegree(week.getHighTemperature()[i], false);
		}
		// The highs array itself is passed as the values. Its order must match the labels, which
		// are built index by index from the same forecast.
		mChart.setValues(week.getHighTemperature(), temperatures);
	}
}
