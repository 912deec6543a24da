/*
 * Builds a weather overlay strip showing a left-aligned stack of current time, date and
 * temperature, all in Heuristica faces. The constructor sizes the strip, then addViews creates the
 * three labels with explicit colors and chains them with BELOW rules through ids 1 and 2.
 * displayText fills the time and date from getFormattedDate and the temperature from
 * mWeatherModel. detectOnTouch leaves only the temperature touchable.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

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
 * Skin Winter #10 (Winter_2015_10): Winter clock: the time and the date.
 */
public class Winter_2015_10 extends SkinsBase {

	private TextView mTime;
	private TextView mDate;
	private TextView mTemperature;

	public Winter_2015_10(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// This is the tallest strip of these skins: 38% of screen width, (int)410.4 = 410 px at
		// 1080. Its background is a color resource, not a drawable.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.38f), R.color.transparent_dark_blue_50);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Only the top label gets margins; the labels below inherit its horizontal position
		// through ALIGN_PARENT_LEFT but have no left inset.
		timeParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mTime = initSkinLabel(46, Gravity.NO_GRAVITY, FontUtils.getHeuristicaItalicTypeface(mContext), timeParams, true, true, 0, 0, 0, 0);
		mTime.setTextColor(Color.parseColor("#ffffff"));
		mTime.setId(1);
		mSkinBackground.addView(mTime);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// BELOW 1 puts the date under the time. It must match the id set on mTime.
		dateParams.addRule(RelativeLayout.BELOW, 1);
		mDate = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getHeuristicaBoldTypeface(mContext), dateParams, true, true, 0, 0, 0, 0);
		mDate.setTextColor(Color.parseColor("#cfd8dc"));
		mDate.setId(2);
		mSkinBackground.addView(mDate);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Chained under id 2 (the date), which makes the temperature the last line.
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getHeuristicaBoldItalicTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#bbdefb"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Time and date are both produced by getFormattedDate, so the only difference between the
		// two lines is the FormattedDate pattern chosen.
		mTime.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
		// The temperature is the only line taken from mWeatherModel, and the only one that changes
		// with the weather data.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The time and date are not registered, so the temperature is the only touch target in
		// this strip.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
