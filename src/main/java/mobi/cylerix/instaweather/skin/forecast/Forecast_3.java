/*
 * Shows the week on a strip 34% of the screen width tall. A row at the top holds seven equal
 * columns, each with a short day name, a coloured weather icon and the high temperature, and the
 * city with its country is centred at the bottom. addViews builds the row and the city label once,
 * and displayText writes the first seven forecast entries into the columns in order. Taps on the
 * first day's temperature go to the temperature action and taps on the city go to the city action.
 */
package mobi.cylerix.instaweather.skin.forecast;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Forecast #3 (FORECAST_7): The week: seven days with icons and highs.
 */
public class Forecast_3 extends SkinsBase {

	/**
	 * The three arrays run in parallel: index i holds the label, icon and temperature of the same
	 * day column.
	 */
	private final TextView[] mDayLabels = new TextView[7];
	private final ImageView[] mDayIcons = new ImageView[7];
	private final TextView[] mDayTemperatures = new TextView[7];
	private TextView mCity;

	public Forecast_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// On a 1080-pixel screen the strip is (int) 367.2 = 367 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		LinearLayout days = new LinearLayout(mContext);
		days.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams daysParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		daysParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The row sits at the top with a margin of 3% of the screen width, 32 pixels at 1080.
		daysParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		days.setLayoutParams(daysParams);
		for (int i = 0; i < 7; i++) {
			LinearLayout day = new LinearLayout(mContext);
			day.setOrientation(LinearLayout.VERTICAL);
			day.setGravity(Gravity.CENTER);
			// Width 0 and weight 1 share the row evenly among the seven columns, about 154 pixels
			// each on a 1080-pixel screen.
			day.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mDayLabels[i] = initSkinLabel(12, Gravity.CENTER, FontUtils.getDinProCondMediumTypeface(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
			mDayIcons[i] = new ImageView(mContext);
			// The icon's side is 7% of the screen width, (int) 75.6 = 75 pixels at 1080, and the
			// same value is used for every column.
			int iconSize = (int) (mWidthScreen * 0.07f);
			mDayIcons[i].setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			mDayTemperatures[i] = initSkinLabel(12, Gravity.CENTER, FontUtils.getDinProCondMediumTypeface(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
			day.addView(mDayLabels[i]);
			day.addView(mDayIcons[i]);
			day.addView(mDayTemperatures[i]);
			days.addView(day);
		}
		days.setId(1);
		mSkinBackground.addView(days);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city is centred at the bottom and lifted by 2% of the screen width.
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		Forecast7DayVO forecast = mWeatherModel.getForecast7Day();
		// The forecast arrays must hold at least seven entries, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 7; i++) {
			mDayLabels[i].setText(forecast.getDaysShort()[i].toUpperCase());
			mDayIcons[i].setImageResource(SkinsUtils.setWeatherIcon(forecast.getIcons()[i], SkinsUtils.WeatherIconType.COLORED, mContext));
			// Only the high is shown for each day; the low is not read here.
			mDayTemperatures[i].setText(SkinsUtils.setTemperatureDegree(forecast.getHighTemperature()[i], false));
		}
		mCity.setText(mLocalizationModel.getCityAndCountry());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mDayTemperatures[0], Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
