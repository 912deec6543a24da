/*
 * Builds a panel skin on top of Atmosphere_5. It passes the parent a background drawable, a medium
 * condensed typeface and a true flag, then fills the top area with a coloured weather icon and a
 * large bold temperature beside it. The wind, humidity and city labels come from the parent, and
 * displayText fills them together with the icon and the temperature. detectOnTouch wires three of
 * the labels to edit actions. mIcon is assigned only in addTop, so addTop must have run before
 * displayText.
 */
package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.atmosphere.Atmosphere_5;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Oxygen #7 (PANELIK_01_COLOR): A panel with the icon, temperature, wind and humidity.
 */
public class Oxygen_7 extends Atmosphere_5 {

	/**
	 * Assigned only in addTop. displayText swaps its image for the current condition's icon.
	 */
	private ImageView mIcon;

	public Oxygen_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, R.drawable.skin_oxygen7_bgr, FontUtils.getDinProCondMediumTypeface(layout.getContext()), true);
	}

	@Override
	protected void addTop() {
		// Icon size and left offset are fractions of the screen width: 0.16 of 1080 px is 172 px
		// after truncation.
		mIcon = addWeatherIconAtLeft(0.16f, 0.04f);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the temperature right of the view with id 1. The temperature itself takes id 2,
		// so ids must stay distinct inside mSkinBackground.
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Margins scale with the width: at 1080 px the left margin is (int)32.4 = 32 px and the
		// top margin is (int)21.6 = 21 px.
		temperatureParams.setMargins((int) (mWidthScreen * 0.03f), (int) (mWidthScreen * 0.02f), 0, 0);
		mTemperature = initSkinLabel(56, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Always the COLORED icon set, whatever the parent class would otherwise show.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mWind.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
		mHumidity.setText(mWeatherModel.getHumidity());
		mCity.setText(mLocalizationModel.getCityAndCountryCode().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
