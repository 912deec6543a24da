/*
 * Shows the sunrise time on the left and the sunset time on the right of a translucent dark band,
 * each with its icon drawn before the time. The upper-cased city and the temperature run centred
 * along the bottom. Both times go to animate. displayText formats them through setTimeFormat, and
 * only the city line reacts to touch.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Animated #4 (_anim_sunrisesunset): Sunrise and sunset light up in turn.
 */
public class Animated_1_4 extends SkinBaseAnimated {

	private TextView mSunrise;
	private TextView mSunset;
	private TextView mCity;

	public Animated_1_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// 0.3 of the width, which is 324 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
		animate(mSunrise, mSunset);
	}

	private void addViews() {
		RelativeLayout.LayoutParams sunriseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sunriseParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// mBackgroundMargin keeps the two times the same distance from the side edges.
		sunriseParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mSunrise = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), sunriseParams, false, true, 0, 0, 0, 0);
		// The icon takes the label's text size in pixels, read after initSkinLabel has set it, so
		// it scales with the screen; 2 % of the width, 21 px at 1080 px, separates icon and text.
		setDrawableIcons(mSunrise, R.drawable.skin_sunrise_icon, (int) mSunrise.getTextSize(), (int) mSunrise.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunrise.setId(1);
		mSkinBackground.addView(mSunrise);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sunsetParams.addRule(RelativeLayout.CENTER_VERTICAL);
		sunsetParams.setMargins(0, 0, mBackgroundMargin, 0);
		mSunset = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		// This icon also sits to the left of its text, like the sunrise icon.
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(2);
		mSkinBackground.addView(mSunset);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Lifted 2 % of the width above the bottom edge.
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mSunrise.setText(setTimeFormat(mWeatherModel.getSunrise()));
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		// City and temperature share one label, so a touch on either opens only the city setting.
		mCity.setText((mLocalizationModel.getCity().toUpperCase() + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true)));
	}

	@Override
	public void detectOnTouch() {
		// The two times are not touch targets.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
