/*
 * Extends Spring_12's thin stacked lines with a fourth line for the date. The city, weather and
 * temperature labels are inherited, and this class fills all four in displayText.
 */
package mobi.cylerix.instaweather.skin.vacation;

import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.spring.Spring_12;

/**
 * Skin Vacation #7 (SKIN_THIN4): Four thin lines: city, weather, temperature and date.
 */
public class Vacation_7 extends Spring_12 {

	/**
	 * Extra line added on top of the three that Spring_12 supplies.
	 */
	private TextView mDate;

	public Vacation_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Passes 22 and 22 to Spring_12.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 22, 22);
		// Assigned after super returns, so mDate exists only once construction has finished.
		mDate = addLine(22, 4);
	}

	@Override
	public void displayText() {
		// The city is uppercased; the weather text is shown as the model gives it.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		mWeather.setText(mWeatherModel.getWeather());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The date uses the medium date format from SkinsBase.
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
	}
}
