/*
 * Shows the temperature as a large number on the left, with the part of the day and the city
 * stacked in a column to its right. addSideLabel creates the number, and the daytime label is
 * placed RIGHT_OF id 1. The city aligns left with and sits below id 2, so both text lines share
 * one left edge. displayText fills the three labels, and detectOnTouch registers the number and
 * the city.
 */
package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Oxygen #6 (TEMP_DAY): The temperature with the time of day.
 */
public class Oxygen_6 extends SkinsBase {

	private TextView mTemperature;
	private TextView mDaytime;
	private TextView mCity;

	public Oxygen_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 30% of width, for example 324 px at 1080.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		// The daytime label's RIGHT_OF rule targets id 1, and the 1 passed here is the only
		// matching value in this class, so keep the two in step.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 80, FontUtils.getDinProCondBoldTypeface(mContext), false);

		RelativeLayout.LayoutParams daytimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		daytimeParams.addRule(RelativeLayout.RIGHT_OF, 1);
		daytimeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The daytime label starts 3% of width right of the number and 5% down from the top, which
		// is 32 px and 54 px at 1080.
		daytimeParams.setMargins((int) (mWidthScreen * 0.03f), (int) (mWidthScreen * 0.05f), 0, 0);
		mDaytime = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), daytimeParams, false, true, 0, 0, 0, 0);
		mDaytime.setId(2);
		mSkinBackground.addView(mDaytime);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_LEFT 2 together with BELOW 2 places the city under the daytime label on the same
		// left edge.
		cityParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		// The daytime name is requested with true and upper-cased for display.
		mDaytime.setText(SkinsUtils.getDaytimeName(true).toUpperCase());
		// The city is shown as returned, without upper-casing.
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		// The number maps to SET_TEMP and the city to SET_CITY; the daytime label is not
		// registered.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
