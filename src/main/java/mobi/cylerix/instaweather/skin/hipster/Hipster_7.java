/*
 * Builds a centered vertical stack of weekday, short time and temperature on a rounded label
 * background. addViews chains the three labels with BELOW rules on ids 1 and 2, so the weekday's
 * top margin moves the whole stack. displayText formats the weekday and time through
 * getFormattedDate and takes the temperature from mWeatherModel. Only the temperature is
 * registered for touch.
 */
package mobi.cylerix.instaweather.skin.hipster;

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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #7 (HIPSTER_07): Weekday and time in a hipster frame.
 */
public class Hipster_7 extends SkinsBase {

	private TextView mWeekday;
	private TextView mTime;
	private TextView mTemperature;

	public Hipster_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.36 of the screen width: 388.8 is truncated to 388 px on a 1080 px
		// screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.drawable.skin_rounded_label);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weekdayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// This 43 px top margin on a 1080 px screen is the only vertical offset in the stack. The
		// time and temperature follow it through their BELOW rules and have no margins of their
		// own.
		weekdayParams.setMargins(0, (int) (mWidthScreen * 0.04f), 0, 0);
		mWeekday = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), weekdayParams, false, true, 0, 0, 0, 0);
		mWeekday.setId(1);
		mSkinBackground.addView(mWeekday);

		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Id 1 is the weekday label, so renumbering that label means changing this rule as well.
		timeParams.addRule(RelativeLayout.BELOW, 1);
		mTime = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), timeParams, false, true, 0, 0, 0, 0);
		mTime.setId(2);
		mSkinBackground.addView(mTime);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The temperature hangs from id 2, the time, which completes the chain weekday, then time,
		// then temperature.
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Kerning runs before the long weekday name is upper-cased.
		mWeekday.setText(StringUtils.kerningOn(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK)).toUpperCase());
		// The time is shown as formatted, with no kerning and no case change.
		mTime.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The weekday and time get no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
