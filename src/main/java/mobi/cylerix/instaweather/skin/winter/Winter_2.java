/*
 * Reuses Atmosphere_4's temperature, weather and city layout but moves the weather description to
 * the right edge, lets it wrap, and moves the city to the bottom centre. The layout moves come
 * from overriding the two LayoutParams factories.
 */
package mobi.cylerix.instaweather.skin.winter;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_4;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Winter #2 (frozen-glass): Frosted glass with the temperature and the frost words.
 */
public class Winter_2 extends Atmosphere_4 {

	public Winter_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Passes a 0.34 height factor, sizes 72, 16 and 14, two Helvetica faces built from
		// layout's context, and a colour string to Atmosphere_4.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.34f,
				72, FontUtils.getHelveticaNeueUltralightTypeface(layout.getContext()), 16, 14, FontUtils.getHelveticaLightTypeface(layout.getContext()), "#1e88e5");
		// Turning off single-line after super lets a long description wrap instead of staying on
		// one line.
		mWeather.setSingleLine(false);
	}

	@Override
	protected RelativeLayout.LayoutParams weatherParams() {
		// A fresh LayoutParams each call, with no shared state.
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		descriptionParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The right margin mBackgroundMargin keeps the wrapped text inside the bar's edge.
		descriptionParams.setMargins(0, 0, mBackgroundMargin, 0);
		return descriptionParams;
	}

	@Override
	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// A bottom margin of 2 % of the width: (int) 21.6 = 21 px on a 1080 px screen.
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		return cityParams;
	}

	@Override
	public void displayText() {
		// The temperature uses the false flag, unlike most skins here, which pass true for the
		// current temperature.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		// The description comes from the icon code through SkinsUtils, not from the model's
		// weather text.
		mWeather.setText(SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}
}
