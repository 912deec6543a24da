/*
 * Shows a title, the current temperature, the day's high and low, and the city on a full-width
 * band that is 36% of the width high. The left column stacks the title (id 1) over the temperature
 * (id 2). The right column stacks the high (id 3) over the low (id 4), each with an icon sized to
 * its text, and the city (id 5) sits in the bottom-right corner. The title shows the custom text
 * when one is set and a fixed default otherwise.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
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
 * Skin Rainbow #8 (MY_DAY_COLOR): My day: now, the day's high and low, in colours.
 */
public class Rainbow_8 extends SkinsBase {

	private TextView mTitle;
	private TextView mTemperature;
	private TextView mHigh;
	private TextView mLow;
	private TextView mCity;

	public Rainbow_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// At 1080 px wide the band is 1080 x 388 px (388.8 truncated).
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The title's top margin is 0.02 x width and the high's is 0.05 x width (21 and 54 px at
		// 1080), so the right column starts lower than the title.
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mTitle = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setTextColor(Color.parseColor("#ffd200"));
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(54, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		highParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		highParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		highParams.setMargins(0, (int) (mWidthScreen * 0.05f), mBackgroundMargin, 0);
		mHigh = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), highParams, false, true, 0, 0, 0, 0);
		mHigh.setTextColor(Color.parseColor("#ff6e40"));
		// getTextSize returns pixels as a float, cast to int for the icon's width and height. The
		// call must stay after initSkinLabel, which applies size 22. The last argument scales with
		// the width, 21 px at 1080.
		setDrawableIcons(mHigh, R.drawable.skin_middaytemp_icon, (int) mHigh.getTextSize(), (int) mHigh.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mHigh.setId(3);
		mSkinBackground.addView(mHigh);

		RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_RIGHT 3 lines the low up with the high's right edge rather than the parent's, so
		// both end in the same column even when their widths differ.
		lowParams.addRule(RelativeLayout.ALIGN_RIGHT, 3);
		lowParams.addRule(RelativeLayout.BELOW, 3);
		mLow = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), lowParams, false, true, 0, 0, 0, 0);
		mLow.setTextColor(Color.parseColor("#40c4ff"));
		// Same sizing as the high's icon, read from this label's own text size.
		setDrawableIcons(mLow, R.drawable.skin_midnighttemp_icon, (int) mLow.getTextSize(), (int) mLow.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mLow.setId(4);
		mSkinBackground.addView(mLow);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Bottom-right corner: right margin mBackgroundMargin, and 0.02 x width (21 px at 1080)
		// above the bottom edge.
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(5);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Custom text is shown as entered, not uppercased.
		mTitle.setText((hasCustomText() ? getCustomText() : "MY DAY"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// High and low pass false as the second argument, where the current temperature passes
		// true.
		mHigh.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false));
		mLow.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), false));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The high and low lines get no touch handler.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
