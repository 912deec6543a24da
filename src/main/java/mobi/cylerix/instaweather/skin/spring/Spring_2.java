/*
 * Draws two full-width coloured stripes: the city in upper case on a red one and, below it, the
 * temperature followed by the weather text on a blue one. The constructor sizes the background,
 * and addViews creates both labels and ties the second to the first by id. displayText fills them
 * from the models, and detectOnTouch maps each stripe to an edit action.
 */
package mobi.cylerix.instaweather.skin.spring;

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
 * Skin Spring #2 (_2PASKI): Two stripes: the place above, the weather below.
 */
public class Spring_2 extends SkinsBase {

	private TextView mCity;
	private TextView mWeather;

	public Spring_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 26% of the screen width; for example 1080 → 280 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.26f), 0);
		addViews();
	}

	private void addViews() {
		// The label is as wide as the screen (factor 1.0f), so its background colour spans the
		// whole stripe whatever the city length.
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 1.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Top margin is 2% of the width, with no side margins so the colour reaches both edges.
		cityParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mCity = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setBackgroundResource(R.color.transparent_red_80);
		// Id 1 is what the weather stripe's BELOW rule refers to, so the two must stay in step.
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 1.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Placed directly under the city stripe with no top margin, so the two colours touch.
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setBackgroundResource(R.color.transparent_blue_80);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		// The temperature string comes first and one space separates it from the weather
		// description.
		mWeather.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " " + mWeatherModel.getWeather()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		// The weather stripe opens temperature editing because it is the label that carries the
		// temperature.
		mDetectTouchSkin.onDetectTouchSkin(mWeather, Constants.detectClickSkin.SET_TEMP);
	}
}
