/*
 * Configures Forecast_2 as a three-day forecast panel in the TV style. It passes the band size, a
 * translucent background, the DIN fonts, coloured icons and SET_CITY for the title's touch. The
 * only behaviour added is the title, made from the city name.
 */
package mobi.cylerix.instaweather.skin.tv;

import air.byss.mobi.instaweatherpro.R;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.forecast.Forecast_2;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin TV #3 (TV_3DAYS): A TV forecast of three days.
 */
public class TV_3 extends Forecast_2 {

	public TV_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// The fonts take layout.getContext() because instance fields such as mContext are off
		// limits until the super call returns.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.36f, R.color.transparent_blue_80, false,
				18, FontUtils.getFFDinProBoldTypeface(layout.getContext()), 16, FontUtils.getFFDinProMediumTypeface(layout.getContext()), 0.09f, SkinsUtils.WeatherIconType.COLORED, Constants.detectClickSkin.SET_CITY);
	}

	@Override
	protected String title() {
		// For London the title reads "LONDON · 3 DAYS". The capitals follow the device's default
		// locale.
		return mLocalizationModel.getCity().toUpperCase() + " · 3 DAYS";
	}
}
