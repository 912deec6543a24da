/*
 * Reuses Animated_1_9's three-label layout with a shorter strip, a different background and
 * decoration style, and default text of its own, passed straight to the protected constructor.
 * Because of that, the temperature and city recolouring in Animated_1_9's public constructor does
 * not apply here. The two overrides move the decoration to the bottom left and pin the temperature
 * to the top centre; the city still follows BELOW id 2, under the temperature.
 */
package mobi.cylerix.instaweather.skin.animated_2;

import air.byss.mobi.instaweatherpro.R;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.animated_1.Animated_1_9;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Animated #7 (_anim_robaczek): A little bug crawling past the weather.
 */
public class Animated_2_7 extends Animated_1_9 {

	public Animated_2_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// The height is 0.28 of the width, which is (int) 302.4 = 302 px on a 1080 px screen. The
		// decoration size is 24 and the temperature size is 40.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.28f, R.color.transparent_black_20,
				24, FontUtils.getFFDinProBoldTypeface(layout.getContext()), "#76ff03", 40, "~o~");
	}

	@Override
	protected RelativeLayout.LayoutParams decorationParams() {
		RelativeLayout.LayoutParams bugParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bugParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bugParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bugParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		return bugParams;
	}

	@Override
	protected RelativeLayout.LayoutParams temperatureParams() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// ALIGN_PARENT_TOP replaces the base BELOW id 1 rule, so the temperature no longer depends
		// on where the decoration sits. Its top margin is 0.02 of the width (21 px on 1080).
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		return temperatureParams;
	}
}
