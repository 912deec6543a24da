/*
 * Sums up the day on a strip 34% of the screen width tall. The current temperature is in large
 * type at the top left, the high and the low are stacked to its right with their own icons, the
 * sunset time with an icon is at the top right, and the city is at the bottom left. Placement runs
 * through ids: the high sits right of the current temperature (id 1), the low sits below the high
 * (id 2), and the sunset's top lines up with id 1. displayText fills every label from the models,
 * and only the current temperature and the city respond to taps.
 */
package mobi.cylerix.instaweather.skin.forecast;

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
 * Skin Forecast #4 (MY_DAY): My day: now, the high, the low and the evening sun.
 */
public class Forecast_4 extends SkinsBase {

	private TextView mNow;
	private TextView mHigh;
	private TextView mLow;
	private TextView mSunset;
	private TextView mCity;

	public Forecast_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams nowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		nowParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		nowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The current temperature gets the shared left margin and a top margin of 2% of the screen
		// width, 21 pixels at 1080.
		nowParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mNow = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), nowParams, false, true, 0, 0, 0, 0);
		mNow.setId(1);
		mSkinBackground.addView(mNow);

		RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Being right of id 1 and top-aligned with it lines the high's top edge up with the large
		// current temperature.
		highParams.addRule(RelativeLayout.RIGHT_OF, 1);
		highParams.addRule(RelativeLayout.ALIGN_TOP, 1);
		// The gap after the current temperature is 4% of the screen width, 43 pixels on a
		// 1080-pixel screen.
		highParams.setMargins((int) (mWidthScreen * 0.04f), 0, 0, 0);
		mHigh = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), highParams, false, true, 0, 0, 0, 0);
		// The icon is sized from the label's own text size in pixels, read after initSkinLabel has
		// created the label, so it is a square as tall as the text; it sits on the left with a gap
		// of 2% of the screen width, 21 pixels at 1080.
		setDrawableIcons(mHigh, R.drawable.skin_middaytemp_icon, (int) mHigh.getTextSize(), (int) mHigh.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mHigh.setId(2);
		mSkinBackground.addView(mHigh);

		RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Aligning its left edge with id 2 and sitting below it stacks the low under the high,
		// with both icons in one column.
		lowParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		lowParams.addRule(RelativeLayout.BELOW, 2);
		mLow = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), lowParams, false, true, 0, 0, 0, 0);
		// The low's icon is sized and spaced the same way as the high's, so the two rows match.
		setDrawableIcons(mLow, R.drawable.skin_midnighttemp_icon, (int) mLow.getTextSize(), (int) mLow.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mLow.setId(3);
		mSkinBackground.addView(mLow);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Its top lines up with the current temperature rather than the parent's top, so it shares
		// the first line's top margin.
		sunsetParams.addRule(RelativeLayout.ALIGN_TOP, 1);
		sunsetParams.setMargins(0, 0, mBackgroundMargin, 0);
		mSunset = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(4);
		mSkinBackground.addView(mSunset);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(5);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mNow.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mHigh.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false));
		mLow.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), false));
		// The sunset value goes through the base class's time formatting before it is shown.
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mNow, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
