/*
 * Builds a skin of three left-aligned labels in a screen-wide box over a radial gradient drawable:
 * wind speed with its direction, then the temperature, then the city with its country code. The
 * constructor sizes the box and builds the labels from top to bottom. displayText fills them from
 * the weather and localization models, and detectOnTouch makes all three labels touchable, each
 * with its own setting.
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
 * Skin Winter #4 (Winter_2015_4): Frosty wind: speed and direction.
 */
public class Winter_2015_4 extends SkinsBase {

	private TextView mWind;
	private TextView mTemperature;
	private TextView mCity;

	public Winter_2015_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 36 percent of the width, truncated: a 720-pixel-wide screen gives
		// (int)(720 * 0.36f) = 259.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.drawable.skin_bg_gradient_radial);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		windParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mWind = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), windParams, true, true, 0, 0, 0, 0);
		mWind.setTextColor(Color.parseColor("#cfd8dc"));
		// The wind label gets id 1 because the temperature label is placed BELOW id 1 and the city
		// label BELOW id 2. Each rule needs its target id to be set before layout runs.
		mWind.setId(1);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#bbdefb"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProLightTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#e1f5fe"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The speed passes through SkinsUtils.setSpeedUnit, but the direction from getWindDir is
		// shown exactly as the model returns it. The two are joined by one space into a single
		// label.
		mWind.setText((SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true) + " " + mWeatherModel.getWindDir()));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCityAndCountryCode());
	}

	@Override
	public void detectOnTouch() {
		// Each label is registered with its own action: wind with SET_UNITS, temperature with
		// SET_TEMP and city with SET_CITY.
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
