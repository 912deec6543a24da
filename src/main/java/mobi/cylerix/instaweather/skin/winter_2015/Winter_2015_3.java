/*
 * Builds a banner skin of three right-aligned labels stacked in a box as wide as the screen: the
 * day of the month in words from SkinsUtils.getDayInMonthName, the long month name, and the
 * temperature. The constructor sizes the box and creates the labels. displayText later fills them
 * from the date and the weather model, and detectOnTouch registers the temperature label alone.
 * Both methods dereference the label fields, so they depend on addViews having run in the
 * constructor first.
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
 * Skin Winter #3 (Winter_2015_3): Snowy date: the day of the month in words.
 */
public class Winter_2015_3 extends SkinsBase {

	private TextView mDayName;
	private TextView mMonth;
	private TextView mTemperature;

	public Winter_2015_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The box height follows the screen width, not the height, and the cast truncates: on a
		// 1080-pixel-wide screen, 1080 times about 0.34 gives 367 pixels.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.33999999999999997f), R.color.transparent_dark_blue_50);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams dayNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dayNameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dayNameParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		dayNameParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mDayName = initSkinLabel(48, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), dayNameParams, true, true, 0, 0, 0, 0);
		mDayName.setTextColor(Color.parseColor("#ffffff"));
		// The BELOW rules of the next two labels point at ids 1 and 2. Changing an id without
		// changing its matching rule breaks the vertical stack. The ids only need to be unique
		// among this background's children.
		mDayName.setId(1);
		mSkinBackground.addView(mDayName);

		RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		monthParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		monthParams.addRule(RelativeLayout.BELOW, 1);
		mMonth = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), monthParams, true, true, 0, 0, 0, 0);
		mMonth.setTextColor(Color.parseColor("#cfd8dc"));
		mMonth.setId(2);
		mSkinBackground.addView(mMonth);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#bbdefb"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Integer.parseInt needs the NUMBER_DAY_OF_MONTH text to be plain digits; for example,
		// "07" becomes 7 before it is turned into words, and any other text throws
		// NumberFormatException. toUpperCase without a locale uses the device's default locale.
		mDayName.setText(SkinsUtils.getDayInMonthName(Integer.parseInt(getFormattedDate(SkinsBase.FormattedDate.NUMBER_DAY_OF_MONTH))).toUpperCase());
		mMonth.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_MONTH_IN_YEAR).toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature label reacts to touch, mapped to SET_TEMP. The day and month labels
		// are never registered.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
