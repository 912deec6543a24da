/*
 * Builds a clock-face weather card: a large current time in the centre, sunrise at the top-left
 * corner and sunset at the top-right, the temperature under the time and the city along the bottom
 * edge. The constructor sizes the background, then addViews creates every label once and positions
 * them with RelativeLayout rules, some of which point at the small integer ids set on each view.
 * displayText later fills the labels from the weather and localization models, and detectOnTouch
 * registers which labels react to touch.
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

/**
 * Skin Lifestyle #8 (WEATHER_CLOCK): A clock face of the day with sunrise and sunset.
 */
public class Lifestyle_8 extends SkinsBase {

	private TextView mTime;
	private TextView mSunrise;
	private TextView mSunset;
	private TextView mTemperature;
	private TextView mCity;

	public Lifestyle_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 40% of the screen width, truncated to int, so a 1080 px wide screen gets a
		// 1080 × 432 px card; this sizing is set before any label is added.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), R.drawable.skin_bg_gradient_radial);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the time both horizontally and vertically, and the temperature
		// is later hung below it through id 1.
		timeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTime = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), timeParams, false, true, 0, 0, 0, 0);
		// Id 1 is the target of the temperature's BELOW rule, so changing it without changing that
		// rule detaches the temperature from the time.
		mTime.setId(1);
		mSkinBackground.addView(mTime);

		RelativeLayout.LayoutParams sunriseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left margin is the shared background margin, while the top offset scales with screen
		// width: 1080 × 0.03 = 32.4, truncated to 32 px.
		sunriseParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mSunrise = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), sunriseParams, false, true, 0, 0, 0, 0);
		// The icon gets the label's text size in pixels for both width and height, so it tracks
		// the 14-size font. This call must follow initSkinLabel, which is where that text size
		// comes from; the last argument is 2% of screen width (21 px at 1080).
		setDrawableIcons(mSunrise, R.drawable.skin_sunrise_icon, (int) mSunrise.getTextSize(), (int) mSunrise.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunrise.setId(2);
		mSkinBackground.addView(mSunrise);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Mirrors the sunrise placement, with the same top offset but the margin on the right
		// instead of the left, so both sun labels sit on one top row.
		sunsetParams.setMargins(0, (int) (mWidthScreen * 0.03f), mBackgroundMargin, 0);
		mSunset = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(3);
		mSkinBackground.addView(mSunset);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 1 keeps the temperature directly under the time label wherever that centred label
		// ends up.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(4);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city sits on the bottom edge, lifted by 2% of screen width.
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(5);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Writes into fields that are assigned only in addViews, so this relies on the constructor
		// having run it; the time comes from the base class in its short time format.
		mTime.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		// Sunrise and sunset values from the weather model both pass through setTimeFormat before
		// display.
		mSunrise.setText(setTimeFormat(mWeatherModel.getSunrise()));
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// toUpperCase() without a Locale upper-cases using the device's default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature and the city are registered as touch targets; the time and both sun
		// labels are never passed to the listener.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
