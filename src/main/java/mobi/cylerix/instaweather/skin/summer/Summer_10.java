/*
 * Lays out the long weekday name in upper case at the top left, with a line of text under it, and
 * the temperature at the bottom right over a translucent black background. addViews builds the
 * three labels with ids 1–3. Only the text line is anchored to another label, id 1. displayText
 * uses the user's custom text for the middle line when set, otherwise a default phrase. The middle
 * line and the temperature respond to touch.
 */
package mobi.cylerix.instaweather.skin.summer;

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
 * Skin Summer #10 (SUMMER_NOTFORWORK): "Not for work" weather with the weekday.
 */
public class Summer_10 extends SkinsBase {

	private TextView mWeekday;
	private TextView mNotForWork;
	private TextView mTemperature;

	public Summer_10(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 32% of the screen width (1080 → 345 px), with a translucent colour as the
		// background.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Left margin is the background margin; the top margin is 2% of the width (1080 → 21 px).
		weekdayParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mWeekday = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), weekdayParams, false, true, 0, 0, 0, 0);
		mWeekday.setId(1);
		mSkinBackground.addView(mWeekday);

		RelativeLayout.LayoutParams notForWorkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		notForWorkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		notForWorkParams.addRule(RelativeLayout.BELOW, 1);
		// Sits directly under the weekday with no top gap, sharing its left margin so the two
		// align.
		notForWorkParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mNotForWork = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), notForWorkParams, false, true, 0, 0, 0, 0);
		mNotForWork.setId(2);
		mSkinBackground.addView(mNotForWork);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Pinned to the bottom right corner, using the background margin on the right and 2% of
		// the width below.
		temperatureParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mTemperature = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The weekday is upper-cased after formatting, for example a long day name becomes all
		// capitals.
		mWeekday.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK).toUpperCase());
		mNotForWork.setText((hasCustomText() ? getCustomText() : "TOO NICE FOR WORK"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The weekday has no touch handler, so only the phrase and the temperature are editable.
		mDetectTouchSkin.onDetectTouchSkin(mNotForWork, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
