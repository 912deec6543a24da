/*
 * Draws a narrow panel on a drawable background with the temperature at the top and the
 * upper-cased city and country stacked below it, all centred horizontally. The constructor sizes
 * the panel, and addViews builds the three labels, chaining them with ids 1 and 2 through BELOW
 * rules. displayText fills them from the models, and taps are registered on the temperature and
 * the city but not the country.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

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
 * Skin Atmosphere #3 (PANEL_LEFT): A left panel: temperature, city and country.
 */
public class Atmosphere_3 extends SkinsBase {

	private TextView mTemperature;
	private TextView mCity;
	private TextView mCountry;

	public Atmosphere_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Both sides come from the screen width, so the panel keeps one shape on any screen
		// height. At 1080 px it is 432 px wide and 486 px tall.
		setSkinBackgroundParams((int) (mWidthScreen * 0.4f), (int) (mWidthScreen * 0.45f), R.drawable.skin_oxygen4_bgr);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Only the temperature has a top margin, 4% of the width (43 px at 1080). The city and
		// country sit directly under it.
		temperatureParams.setMargins(0, (int) (mWidthScreen * 0.04f), 0, 0);
		mTemperature = initSkinLabel(54, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 1);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		countryParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		countryParams.addRule(RelativeLayout.BELOW, 2);
		mCountry = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), countryParams, false, true, 0, 0, 0, 0);
		mCountry.setId(3);
		mSkinBackground.addView(mCountry);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		// The country is upper-cased like the city with the default locale, and a null country
		// from the model throws here.
		mCountry.setText(mLocalizationModel.getCountry().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		// The country line has no handler, so tapping it is not detected.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
