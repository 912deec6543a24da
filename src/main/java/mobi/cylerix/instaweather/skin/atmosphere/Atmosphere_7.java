/*
 * Reuses Rainbow_11 with a tall band and a coloured weather icon, and overrides only cityParams,
 * so the city sits below the view with id 2 with their left edges aligned. All text and tap
 * handling is inherited from Rainbow_11.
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
 * Skin Atmosphere #7 (BIG_ICON): A big weather icon with the temperature.
 */
public class Atmosphere_7 extends Rainbow_11 {

	public Atmosphere_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// These numbers go to Rainbow_11 as they are; 1f and 0.42f here replace Atmosphere_1's
		// 0.7f and 0.16f, along with larger font sizes.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 1f, 0.42f, 0, 0.3f, 0.04f, 0.04f,
				56, FontUtils.getHelveticaLightTypeface(layout.getContext()), 18, FontUtils.getHelveticaLightTypeface(layout.getContext()), true, SkinsUtils.WeatherIconType.COLORED);
	}

	@Override
	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// No margins are set, so the city sits directly under view 2 and starts at its left edge.
		cityParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		return cityParams;
	}
}
