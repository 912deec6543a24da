/*
 * Shows today's forecast in words on a strip 32% of the screen width tall. The long weekday name
 * sits at the top left, a wrapped sentence of weather, high and low sits under it, and the city
 * with its country sits at the bottom left. addViews hangs the sentence below the title through id
 * 1. displayText fills all three labels, so it depends on the constructor having run addViews
 * first. Tapping the sentence goes to the temperature action and tapping the city goes to the city
 * action.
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
 * Skin Forecast #1 (FORECAST_TXT): Today's forecast in words.
 */
public class Forecast_1 extends SkinsBase {

	private TextView mTitle;
	private TextView mForecast;
	private TextView mCity;

	public Forecast_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The background is as wide as the screen and 32% of it tall, 345 pixels at 1080.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The title keeps the shared margin on the left and 2% of the screen width on top, 21
		// pixels at 1080.
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mTitle = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		// The sentence gets a fixed width of 90% of the screen instead of wrapping its content, so
		// long text breaks onto more lines rather than running past the strip; on 1080 pixels that
		// is 972 pixels, with the shared margin on both sides.
		RelativeLayout.LayoutParams forecastParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		forecastParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Relies on the title keeping id 1; changing that id without changing this rule would
		// detach the sentence from the title.
		forecastParams.addRule(RelativeLayout.BELOW, 1);
		forecastParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.01f), mBackgroundMargin, 0);
		mForecast = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), forecastParams, false, false, 0, 0, 0, 0);
		mForecast.setId(2);
		mSkinBackground.addView(mForecast);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTitle.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK).toUpperCase());
		// Builds the weather text, a comma, the formatted maximum, " / ", then the formatted
		// minimum, so the high always comes before the low.
		mForecast.setText((mWeatherModel.getWeather() + ", " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false) + " / " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), false)));
		mCity.setText(mLocalizationModel.getCityAndCountry());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mForecast, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
