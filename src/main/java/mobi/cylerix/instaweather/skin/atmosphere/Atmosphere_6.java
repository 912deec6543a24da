/*
 * Shows a large condition word derived from the weather icon code, the temperature under it in the
 * same size and font, and the upper-cased city in a smaller medium font at the bottom right. The
 * constructor sets the band height to 42% of the screen width (453 px at 1080) and then builds the
 * labels, chaining the temperature BELOW id 1. Taps are registered on the temperature and the
 * city.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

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
 * Skin Atmosphere #6 (TYPO_BIG): Big type: the condition word and the temperature.
 */
public class Atmosphere_6 extends SkinsBase {

	private TextView mDescription;
	private TextView mTemperature;
	private TextView mCity;

	public Atmosphere_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.42f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		descriptionParams.setMargins(mBackgroundMargin, 0, 0, 0);
		// The description and the temperature use the same size (60) and typeface, so they read as
		// one two-line block at the left margin.
		mDescription = initSkinLabel(60, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), descriptionParams, true, true, 0, 0, 0, 0);
		mDescription.setId(1);
		mSkinBackground.addView(mDescription);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(60, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city is held off the right edge by mBackgroundMargin and off the bottom by 2% of the
		// width, independent of the two lines above.
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The word comes from SkinsUtils.getWeatherDescription applied to the icon code, not from
		// getWeather(), so it follows the icon rather than the provider's condition text.
		mDescription.setText(SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), false));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		// The condition word has no tap handler.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
