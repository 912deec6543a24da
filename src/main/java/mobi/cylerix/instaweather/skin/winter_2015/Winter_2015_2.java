/*
 * Builds a weather overlay strip with three horizontally centered lines: the feels-like
 * temperature as the headline, the sunset time, and the city in capitals. The constructor sizes
 * the strip, then addViews creates the labels with explicit colors and chains them through ids 1
 * and 2. displayText fills them from mWeatherModel and mLocalizationModel. detectOnTouch makes the
 * feels-like and city labels touchable.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Winter #2 (Winter_2015_2): Winter night: the felt cold and the sunset.
 */
public class Winter_2015_2 extends SkinsBase {

	private TextView mFeels;
	private TextView mSunset;
	private TextView mCity;

	public Winter_2015_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip height is 32% of screen width (345 px at 1080), with 0 as the background
		// argument.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams feelsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		feelsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Only the headline is offset, 3% of width from the top (32 px at 1080). The two lines
		// below follow it through BELOW rules.
		feelsParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mFeels = initSkinLabel(46, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), feelsParams, true, true, 0, 0, 0, 0);
		mFeels.setTextColor(Color.parseColor("#b3e5fc"));
		mFeels.setId(1);
		mSkinBackground.addView(mFeels);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 1 places the sunset time under the feels-like headline; it must match mFeels' id.
		sunsetParams.addRule(RelativeLayout.BELOW, 1);
		mSunset = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), sunsetParams, true, true, 0, 0, 0, 0);
		mSunset.setTextColor(Color.parseColor("#ffffff"));
		mSunset.setId(2);
		mSkinBackground.addView(mSunset);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Chained under id 2, the sunset line, so the city is last.
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#cfd8dc"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The text is the localized feels_like string, a space, then the feels-like value
		// formatted like the temperatures elsewhere.
		mFeels.setText((mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), true)));
		// The sunset time goes through the base class's setTimeFormat, the same formatter other
		// skins use for sunrise.
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		// getCity must be non-null because toUpperCase is called on it, and uppercasing uses the
		// default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The feels-like label maps to SET_TEMP, so it acts as this skin's temperature control.
		// The sunset label is not registered.
		mDetectTouchSkin.onDetectTouchSkin(mFeels, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
