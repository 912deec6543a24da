/*
 * Reuses the big-temperature layout of Atmosphere_2, passing it sizes 150, 22 and 20 with bold and
 * medium condensed typefaces, then recolours the three labels the parent created. displayText
 * passes false as setTemperatureDegree's second argument, where most skins here pass true, and
 * uppercases the weather and city.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import android.graphics.Color;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_2;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Rainbow #7 (BIG_TEMP_COLOR): A big coloured temperature over the place.
 */
public class Rainbow_7 extends Atmosphere_2 {

	public Rainbow_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline,
				150, FontUtils.getDinProCondBoldTypeface(layout.getContext()), 22, 20, FontUtils.getDinProCondMediumTypeface(layout.getContext()));
		// These labels belong to Atmosphere_2, so recolouring can only happen after super has
		// returned with them in place.
		mTemperature.setTextColor(Color.parseColor("#ffb400"));
		mWeather.setTextColor(Color.parseColor("#ff5a5a"));
		mCity.setTextColor(Color.parseColor("#5ad2ff"));
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}
}
