/*
 * Shows the date as a framed card 36% of the screen width tall: the day of the month in words at
 * the top, the month name passed through kerningOn below it, and the temperature with the weather
 * below that, all centred and green. Each label hangs below the previous one by id, so ids 1 and 2
 * must stay on the day and month labels. Only the temperature line responds to taps.
 */
package mobi.cylerix.instaweather.skin.hipster;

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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #2 (HIPSTER_02): The day of the month in words, with the weather.
 */
public class Hipster_2 extends SkinsBase {

	private TextView mDay;
	private TextView mMonth;
	private TextView mWeather;

	public Hipster_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Where other skins pass a colour, this one passes a drawable frame as its background
		// resource.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.drawable.skin_polaroid_frame);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin is 4% of the screen width, 43 pixels at 1080.
		dayParams.setMargins(0, (int) (mWidthScreen * 0.04f), 0, 0);
		mDay = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), dayParams, false, true, 0, 0, 0, 0);
		mDay.setTextColor(Color.parseColor("#00d473"));
		mDay.setId(1);
		mSkinBackground.addView(mDay);

		RelativeLayout.LayoutParams monthParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		monthParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		monthParams.addRule(RelativeLayout.BELOW, 1);
		mMonth = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), monthParams, false, true, 0, 0, 0, 0);
		mMonth.setTextColor(Color.parseColor("#00d473"));
		mMonth.setId(2);
		mSkinBackground.addView(mMonth);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherParams.addRule(RelativeLayout.BELOW, 2);
		mWeather = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#00d473"));
		mWeather.setId(3);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		// The formatted day of the month is parsed to an int before it is turned into words; for
		// "7" the name for 7 is fetched and upper-cased. Text that is not digits would make
		// Integer.parseInt throw NumberFormatException.
		mDay.setText(SkinsUtils.getDayInMonthName(Integer.parseInt(getFormattedDate(SkinsBase.FormattedDate.NUMBER_DAY_OF_MONTH))).toUpperCase());
		mMonth.setText(StringUtils.kerningOn(getFormattedDate(SkinsBase.FormattedDate.LONG_MONTH_IN_YEAR)).toUpperCase());
		// Gives the temperature first, then a comma and the weather text, with the weather's case
		// left unchanged.
		mWeather.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + ", " + mWeatherModel.getWeather()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mWeather, Constants.detectClickSkin.SET_TEMP);
	}
}
