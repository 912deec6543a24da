/*
 * Draws three left-aligned lines in fixed colours: the upper-cased weather, the temperature and
 * the upper-cased city. The constructor sizes the band, builds the labels in addViews and only
 * then passes them to the animated base through animate(). Ids 1 and 2 let each label be placed
 * BELOW the one before it, so the lines read top to bottom in creation order. displayText fills
 * the labels from the two models, and only the temperature and the city get tap handlers.
 */
package mobi.cylerix.instaweather.skin.animated_2;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinBaseAnimated;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Animated #9 (_anim_rainbow2): A second rainbow: coloured weather and place.
 */
public class Animated_2_9 extends SkinBaseAnimated {

	private TextView mWeather;
	private TextView mTemperature;
	private TextView mCity;

	public Animated_2_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The band is as wide as the screen and its height is 34% of the screen width; on a 1080
		// px screen (int) (1080 * 0.34f) = 367.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), 0);
		addViews();
		// animate receives the label fields, so it must run after addViews; called earlier, it
		// would get three nulls.
		animate(mWeather, mTemperature, mCity);
	}

	private void addViews() {
		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top margin is 2% of the width (21 px at 1080) and applies only to the first line.
		// The other two share the same left margin, mBackgroundMargin, so all three start at one
		// edge.
		weatherParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mWeather = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#ff4081"));
		// This id is what the temperature's BELOW rule names, and id 2 is what the city's rule
		// names. Renumbering a label means changing the rule that points at it.
		mWeather.setId(1);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#40c4ff"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		cityParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mCity = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#ffd740"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Both strings are upper-cased with the default locale and dereferenced directly, so a
		// null weather or city from the models throws here.
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The weather line is not registered, so only these two labels react to taps.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
