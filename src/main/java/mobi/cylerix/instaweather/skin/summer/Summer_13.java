/*
 * Builds a centred column of three labels on a band whose height is 0.32 of the screen width: a
 * headline, the current time under it and today's high temperature under that. The constructor
 * sizes the band and creates the labels once. displayText then fills them from the weather and
 * localization models, and detectOnTouch registers the headline and the high as touch targets.
 * Each label hangs below the one before through the numeric ids 1 and 2, so those ids must stay
 * distinct and must match the BELOW rules.
 */
package mobi.cylerix.instaweather.skin.summer;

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
 * Skin Summer #13 (SUMMER_TIME): "Summertime" with the time and the day's high.
 */
public class Summer_13 extends SkinsBase {

	private TextView mSummertime;
	private TextView mTime;
	private TextView mHigh;

	public Summer_13(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The band's height follows the screen width: a 1080-pixel-wide screen gives (int) (1080 ×
		// 0.32) = 345 pixels.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams summertimeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		summertimeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		summertimeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top gap also scales with the width: 1080 × 0.02 gives 21 pixels above the headline.
		summertimeParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mSummertime = initSkinLabel(34, Gravity.NO_GRAVITY, FontUtils.getFuturaComExtraBoldTypeface(mContext), summertimeParams, true, true, 0, 0, 0, 0);
		mSummertime.setTextColor(Color.parseColor("#ffc107"));
		// The time label's BELOW rule looks up this id, so changing it here without changing that
		// rule breaks the stacking.
		mSummertime.setId(1);
		mSkinBackground.addView(mSummertime);

		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The time label sits directly under the view with id 1, the headline, and is centred on
		// its own.
		timeParams.addRule(RelativeLayout.BELOW, 1);
		mTime = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), timeParams, true, true, 0, 0, 0, 0);
		mTime.setId(2);
		mSkinBackground.addView(mTime);

		RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		highParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The high sits under id 2, the time label, which completes the three-row column.
		highParams.addRule(RelativeLayout.BELOW, 2);
		mHigh = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), highParams, true, true, 0, 0, 0, 0);
		mHigh.setId(3);
		mSkinBackground.addView(mHigh);
	}

	@Override
	public void displayText() {
		// A custom text, when one is set, replaces the default headline entirely.
		mSummertime.setText((hasCustomText() ? getCustomText() : "SUMMERTIME"));
		mTime.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		// The result is the localized word for today, a space and the day's maximum, formatted
		// with false as the second argument.
		mHigh.setText((mContext.getString(R.string.today) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false)));
	}

	@Override
	public void detectOnTouch() {
		// Only the headline and the high are registered here. The time label gets no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mSummertime, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mHigh, Constants.detectClickSkin.SET_TEMP);
	}
}
