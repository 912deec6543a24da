/*
 * Reuses the Spring_5 layout, configured with sizes, a translucent background and the DIN fonts.
 * It then adds the city in capitals under the view that has id 3 in that layout. displayText is
 * overridden so that the inherited greeting label shows the current time, with an uncoloured
 * weather icon and the temperature beside it. Only the temperature and the city are touch targets.
 */
package mobi.cylerix.instaweather.skin.tv;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.spring.Spring_5;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin TV #2 (TV_LEFT): A TV panel on the left: time, temperature, place.
 */
public class TV_2 extends Spring_5 {

	private TextView mCity;

	public TV_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// layout.getContext() is used because the fields of this object, mContext among them,
		// cannot be read inside the super constructor call.
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.32f, 0.4f, R.color.transparent_blue_80,
				0.02f, 18, FontUtils.getFFDinProMediumTypeface(layout.getContext()), 0.12f, 36, FontUtils.getFFDinProBoldTypeface(layout.getContext()));
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The city hangs below the view with id 3 of the inherited layout and is centred
		// horizontally.
		cityParams.addRule(RelativeLayout.BELOW, 3);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		// Id 4 keeps the city apart from id 3, which its own BELOW rule names.
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The inherited mHello label is reused to show the short time format rather than a
		// greeting.
		mHello.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		// The UNCOLORED icon set is chosen here, to suit the coloured panel.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature and the city are registered, so the time label has no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
