/*
 * Draws a news-style bar 0.16 of the screen width tall, across a single row. It has a "LIVE" tag
 * at the left, the city in capitals next to it, and the current temperature at the right. The city
 * is positioned by id against both side labels, RIGHT_OF id 1 and LEFT_OF id 3, so those ids must
 * stay as given to addSideLabel. displayText fills the three labels, and detectOnTouch gives each
 * one its own edit action.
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
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin TV #1 (LIVE_BOTTOM): A news bar at the bottom: "LIVE", the place and the weather.
 */
public class TV_1 extends SkinsBase {

	private TextView mLive;
	private TextView mCity;
	private TextView mTemperature;

	public TV_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// On a 1080-pixel-wide screen the bar is (int) (1080 × 0.16) = 172 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.16f), R.color.transparent_red_80);
		addViews();
	}

	private void addViews() {
		// The tag takes id 1, which the city's RIGHT_OF rule refers to, and a rounded background
		// drawable is set on it afterwards.
		mLive = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 18, FontUtils.getFFDinProBoldTypeface(mContext), false);
		mLive.setBackgroundResource(R.drawable.skin_rounded_label);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.RIGHT_OF, 1);
		cityParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// stops before the temperature; the label shrinks a long name to fit
		cityParams.addRule(RelativeLayout.LEFT_OF, 3);
		// The city starts 0.03 of the width to the right of the tag, so 32 pixels on a 1080-pixel
		// screen.
		cityParams.setMargins((int) (mWidthScreen * 0.03f), 0, 0, 0);
		mCity = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		// Id 3 is the one the city's LEFT_OF rule names. RelativeLayout resolves rules by id when
		// it lays out, so this label can be added after the city.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 22, FontUtils.getFFDinProBoldTypeface(mContext), false);
	}

	@Override
	public void displayText() {
		// A custom text, when set, replaces "LIVE" in the tag.
		mLive.setText((hasCustomText() ? getCustomText() : "LIVE"));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mLive, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
