/*
 * Reuses the Rainbow_11 layout with fixed arguments: the size factors, a colour resource, two
 * typeface and size pairs, a boolean and the uncoloured weather-icon type. It adds no views or
 * behaviour of its own.
 */
package mobi.cylerix.instaweather.skin.vacation;

import air.byss.mobi.instaweatherpro.R;

import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.rainbow.Rainbow_11;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Vacation #4 (BLUE-BAR): A blue bar with the icon, the temperature and the city.
 */
public class Vacation_4 extends Rainbow_11 {

	public Vacation_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Typefaces come from layout.getContext() because instance fields such as mContext cannot
		// be used in the arguments of a super call.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 1f, 0.18f, R.color.transparent_cyan_80, 0.11f, 0.04f, 0.03f,
				36, FontUtils.getGothamBoldTypeface(layout.getContext()), 22, FontUtils.getGothamMediumTypeface(layout.getContext()), false, SkinsUtils.WeatherIconType.UNCOLORED);
	}
}
