/*
 * Shows the weather icon at the top centre, the weather description under it and the temperature
 * with the city under that. Only the icon is animated. The icon's image resource is chosen in
 * displayText() rather than at construction, so each refresh picks the icon for the current
 * conditions. Only the temperature line reacts to touch.
 */
package mobi.cylerix.instaweather.skin.animated_2;

import android.view.Gravity;
import android.widget.ImageView;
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
 * Skin Animated #4 (_anim_cloudyskies): Cloudy skies: the icon drifting by.
 */
public class Animated_2_4 extends SkinBaseAnimated {

	private ImageView mIcon;
	private TextView mWeather;
	private TextView mTemperature;

	public Animated_2_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.34 of the width (367 px on 1080), and the background argument is 0.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), 0);
		addViews();
		animate(mIcon);
	}

	private void addViews() {
		// The icon's layout params are cast to RelativeLayout.LayoutParams to add the centring
		// rules, so initSkinWeatherIcon must supply that type or the cast throws
		// ClassCastException.
		mIcon = initSkinWeatherIcon(0.2f, 0, 0f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Id 1 anchors the weather description's BELOW rule.
		mIcon.setId(1);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The resource is looked up on every call from the model's icon code, using the COLORED
		// icon set.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		// Gives the temperature, a middle dot and the city as the model returns it, without
		// uppercasing.
		mTemperature.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mLocalizationModel.getCity()));
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature label is registered; the icon and the description have no action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
