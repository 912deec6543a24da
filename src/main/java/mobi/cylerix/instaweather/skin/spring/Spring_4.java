/*
 * Shows a time-of-day greeting at the top left over a horizontal gradient. Under it sits the
 * temperature, with the city beside it on the right. addViews builds the three labels with ids
 * 1–3, and the later labels hang off the earlier ones through RelativeLayout rules. displayText
 * takes the greeting from the current daytime name and the other texts from the models. Only the
 * temperature and city respond to touch.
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
 * Skin Spring #4 (_GOODMORNING): A greeting for the time of day.
 */
public class Spring_4 extends SkinsBase {

	private TextView mGreeting;
	private TextView mTemperature;
	private TextView mCity;

	public Spring_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 30% of the screen width (1080 → 324 px), with a horizontal gradient as the
		// background.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams greetingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		greetingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		greetingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Left margin is the shared background margin; top margin is 3% of the width (1080 → 32
		// px).
		greetingParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mGreeting = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), greetingParams, false, true, 0, 0, 0, 0);
		mGreeting.setId(1);
		mSkinBackground.addView(mGreeting);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Anchored under the greeting (id 1) with a 1% width top gap.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		temperatureParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.01f), 0, 0);
		mTemperature = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Placed to the right of the temperature (id 2) with its bottom edge aligned to it, so the
		// smaller city text lines up along the temperature's bottom.
		cityParams.addRule(RelativeLayout.RIGHT_OF, 2);
		cityParams.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
		// Gap of 3% of the width between temperature and city (1080 → 32 px).
		cityParams.setMargins((int) (mWidthScreen * 0.03f), 0, 0, 0);
		mCity = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mGreeting.setText(SkinsUtils.getDaytimeName(true));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// Unlike most skins, the city is shown in its original case.
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		// The greeting has no touch handler, so it cannot be edited.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
