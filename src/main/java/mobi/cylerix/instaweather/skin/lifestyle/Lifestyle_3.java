/*
 * Reuses the Forecast_2 layout by passing fixed sizing, background, fonts, icon type and touch
 * action to its constructor. It overrides only the title and the per-day label. The title falls
 * back to a fixed phrase unless custom text is set, and each day label is taken straight from the
 * forecast's day names.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

import air.byss.mobi.instaweatherpro.R;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.forecast.Forecast_2;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Lifestyle #3 (WEEKEND-AHEAD): "Weekend ahead" with the coming days.
 */
public class Lifestyle_3 extends Forecast_2 {

	public Lifestyle_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// layout.getContext() supplies the fonts because inherited fields such as mContext cannot
		// be read before the super call has returned.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.4f, R.drawable.skin_bg_gradient_radial, true,
				22, FontUtils.getGothamBoldTypeface(layout.getContext()), 14, FontUtils.getGothamBookTypeface(layout.getContext()), 0.08f, SkinsUtils.WeatherIconType.UNCOLORED, Constants.detectClickSkin.SET_TEXT);
	}

	@Override
	protected String title() {
		return hasCustomText() ? getCustomText() : "WEEKEND AHEAD";
	}

	@Override
	protected String dayLabel(Forecast7DayVO forecast, int day) {
		// day must be a valid index into getDays(), otherwise ArrayIndexOutOfBoundsException is
		// thrown.
		return forecast.getDays()[day];
	}
}
