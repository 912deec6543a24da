/*
 * Builds a "today" card with the weekday and date stacked at the top-left, the temperature and
 * condition stacked at the top-right, and the city and country at the bottom-left. Only two rules
 * depend on ids: the date sits below id 1 and the condition below id 3. Every other placement uses
 * the card edges. displayText fills the five labels, upper-casing only the weekday, and
 * detectOnTouch registers the temperature and the city.
 */
package mobi.cylerix.instaweather.skin.oxygen;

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
 * Skin Oxygen #5 (TODAY): Today's weekday and date over the temperature and condition.
 */
public class Oxygen_5 extends SkinsBase {

	private TextView mWeekday;
	private TextView mDate;
	private TextView mTemperature;
	private TextView mWeather;
	private TextView mCity;

	public Oxygen_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 34% of width, for example 367 px at 1080 (367.2 truncated).
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top offset is 2% of width, which is 21 px at 1080.
		weekdayParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mWeekday = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), weekdayParams, false, true, 0, 0, 0, 0);
		mWeekday.setId(1);
		mSkinBackground.addView(mWeekday);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// BELOW 1 stacks the date directly under the weekday on the same left margin.
		dateParams.addRule(RelativeLayout.BELOW, 1);
		dateParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mDate = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), dateParams, false, true, 0, 0, 0, 0);
		mDate.setId(2);
		mSkinBackground.addView(mDate);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The temperature is pinned to the top-right with no top offset, unlike the weekday's 2%,
		// so the tops of the two columns are not aligned.
		temperatureParams.setMargins(0, 0, mBackgroundMargin, 0);
		mTemperature = initSkinLabel(64, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// BELOW 3 hangs the condition under the 64-size temperature.
		weatherParams.addRule(RelativeLayout.BELOW, 3);
		weatherParams.setMargins(0, 0, mBackgroundMargin, 0);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(4);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The city is placed against the bottom edge alone, 2% of width up, and ids 2, 4 and 5 are
		// not referenced by any rule here.
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(5);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The weekday uses the long day-of-week format and is upper-cased.
		mWeekday.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK).toUpperCase());
		// The date keeps the case returned by the medium date format.
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The condition here and the city and country below are shown as returned, without the
		// upper-casing used in most other skins.
		mWeather.setText(mWeatherModel.getWeather());
		mCity.setText(mLocalizationModel.getCityAndCountry());
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature and the city are touchable.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
