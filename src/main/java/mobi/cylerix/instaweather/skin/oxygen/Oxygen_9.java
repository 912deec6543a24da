/*
 * Stacks three horizontally centred lines on a full-width band that is 40% of the width high: the
 * city in large bold type, the country beneath it, and a temperature · weather line at the bottom.
 * Each line is chained to the one above through BELOW rules on ids 1 and 2, so the ids addViews
 * assigns hold the stack together. displayText runs city and country through StringUtils.kerningOn
 * before uppercasing them. Only the city and the bottom line respond to touch.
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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Oxygen #9 (CITY_3): The city in three lines: city, country, weather.
 */
public class Oxygen_9 extends SkinsBase {

	private TextView mCity;
	private TextView mCountry;
	private TextView mWeather;

	public Oxygen_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Band height at 1080 px: (int)(1080 x 0.4) = 432 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Only the city has a top margin, 32 px at 1080 ((int)32.4). The weather line adds 10 px
		// ((int)10.8) below the country, and the country line has none.
		cityParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mCity = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		countryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Depends on mCity holding id 1; renumbering the city would detach the country line from
		// it.
		countryParams.addRule(RelativeLayout.BELOW, 1);
		mCountry = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), countryParams, false, true, 0, 0, 0, 0);
		mCountry.setId(2);
		mSkinBackground.addView(mCountry);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Chained to the country's id 2, so the bottom line always sits under both upper lines.
		weatherParams.addRule(RelativeLayout.BELOW, 2);
		weatherParams.setMargins(0, (int) (mWidthScreen * 0.01f), 0, 0);
		mWeather = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(3);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
		mCountry.setText(StringUtils.kerningOn(mLocalizationModel.getCountry()).toUpperCase());
		// Joins the formatted temperature and the weather text with a middle dot. The weather text
		// keeps its own case, unlike the uppercased city and country.
		mWeather.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mWeatherModel.getWeather()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		// The combined bottom line maps to SET_TEMP. The country line gets no touch handler.
		mDetectTouchSkin.onDetectTouchSkin(mWeather, Constants.detectClickSkin.SET_TEMP);
	}
}
