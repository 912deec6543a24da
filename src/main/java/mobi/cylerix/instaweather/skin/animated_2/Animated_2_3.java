/*
 * Lays out a title at the top left, the sunrise time with an icon under it, and the city with the
 * temperature in the bottom-right corner. The constructor sizes the background to 0.32 of the
 * screen width, adds the labels and animates the title and the sunrise line together.
 * displayText() fills them from the weather and localization models. The title and city labels are
 * touch targets.
 */
package mobi.cylerix.instaweather.skin.animated_2;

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
 * Skin Animated #3 (_anim_herecomesthesun): "Here comes the sun" at sunrise.
 */
public class Animated_2_3 extends SkinBaseAnimated {

	private TextView mTitle;
	private TextView mSunrise;
	private TextView mCity;

	public Animated_2_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.32 of the width, which is 345 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_black_20);
		addViews();
		animate(mTitle, mSunrise);
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left margin is mBackgroundMargin and the top margin is 0.03 of the width (32 px on
		// 1080).
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams sunriseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sunriseParams.addRule(RelativeLayout.BELOW, 1);
		// A top margin of 0.01 of the width (10 px on 1080) separates the sunrise line from the
		// title above it.
		sunriseParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.01f), 0, 0);
		mSunrise = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), sunriseParams, false, true, 0, 0, 0, 0);
		// The icon is a square of the label's text size, so it must come after the label is
		// created.
		setDrawableIcons(mSunrise, R.drawable.skin_sunrise_icon, (int) mSunrise.getTextSize(), (int) mSunrise.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunrise.setId(2);
		mSkinBackground.addView(mSunrise);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city is anchored to the parent's bottom-right corner rather than to ids 1 or 2. The
		// right margin is mBackgroundMargin and the bottom margin is 0.02 of the width (21 px on
		// 1080).
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTitle.setText((hasCustomText() ? getCustomText() : "HERE COMES THE SUN"));
		// The model's sunrise value is formatted by the inherited setTimeFormat before it is
		// shown.
		mSunrise.setText(setTimeFormat(mWeatherModel.getSunrise()));
		// Joins the uppercased city, a space and the temperature on one line. Touching this line
		// triggers only the city action.
		mCity.setText((mLocalizationModel.getCity().toUpperCase() + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true)));
	}

	@Override
	public void detectOnTouch() {
		// The sunrise line is animated but is not a touch target.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
