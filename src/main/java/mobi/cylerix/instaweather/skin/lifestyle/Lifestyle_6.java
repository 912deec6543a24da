/*
 * Builds a red-tinted strip with a large temperature on the left, and with wind speed and city
 * pinned to the top and bottom of the right edge. The temperature label comes from the base
 * addSideLabel helper. addViews builds the wind label with a wind icon drawn at its left and pins
 * the city to the bottom right. displayText fills all three labels, and detectOnTouch gives each
 * its own action, registering the wind label with SET_UNITS.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Lifestyle #6 (NIKE_2): A sporty bold panel: temperature, wind, place.
 */
public class Lifestyle_6 extends SkinsBase {

	private TextView mTemperature;
	private TextView mWind;
	private TextView mCity;

	public Lifestyle_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.3 of the screen width, which is 324 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_red_80);
		addViews();
	}

	private void addViews() {
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 70, FontUtils.getFuturaComExtraBoldTypeface(mContext), false);

		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The wind label sits 43 px from the top on a 1080 px screen and is inset by
		// mBackgroundMargin from the right. It is not chained to the city.
		windParams.setMargins(0, (int) (mWidthScreen * 0.04f), mBackgroundMargin, 0);
		mWind = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		// The icon is sized from getTextSize(), which returns pixels truncated to int, so it
		// matches the label's text height. This call must follow initSkinLabel, which set that
		// size. The 21 px gap on a 1080 px screen is passed as the spacing argument.
		setDrawableIcons(mWind, R.drawable.skin_wind_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mWind.setId(2);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city mirrors the wind label: 43 px from the bottom on a 1080 px screen, with the
		// same right inset.
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.04f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// This skin passes false as the second argument, where the other skins pass true.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		// The wind speed is formatted by SkinsUtils.setSpeedUnit, with true passed as its second
		// argument.
		mWind.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		// The wind label is registered with SET_UNITS, not with the temperature action.
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
