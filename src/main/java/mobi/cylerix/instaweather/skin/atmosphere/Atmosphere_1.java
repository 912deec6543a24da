/*
 * Reuses Rainbow_11 with a small configuration and an uncoloured weather icon, and redirects two
 * of its hooks. cityText returns the weather condition instead of a place, and cityParams puts
 * that label to the right of the view with id 2, centred vertically. Only the temperature is
 * registered for taps.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_11;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Atmosphere #1 (SMALL_2): A small label with the icon and the temperature.
 */
public class Atmosphere_1 extends Rainbow_11 {

	public Atmosphere_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// All numbers, both sizes (28 and 14), both typefaces, the boolean and the icon type go to
		// Rainbow_11 as they are. Their meaning is set there.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.7f, 0.16f, 0, 0.08f, 0.03f, 0.02f,
				28, FontUtils.getHelveticaLightTypeface(layout.getContext()), 14, FontUtils.getHelveticaLightTypeface(layout.getContext()), true, SkinsUtils.WeatherIconType.UNCOLORED);
	}

	@Override
	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.RIGHT_OF, 2);
		weatherParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The gap left of the label is 2% of the screen width, 21 px on a 1080 px screen. The
		// label has no other margins.
		weatherParams.setMargins((int) (mWidthScreen * 0.02f), 0, 0, 0);
		return weatherParams;
	}

	@Override
	protected String cityText() {
		// The condition is returned exactly as the model gives it, without the upper-casing that
		// other skins apply.
		return mWeatherModel.getWeather();
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
