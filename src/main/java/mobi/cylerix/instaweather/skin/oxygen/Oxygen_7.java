package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Oxygen #7 (PANELIK_01_COLOR): A panel with the icon, temperature, wind and humidity.
 */
public class Oxygen_7 extends SkinsBase {

	private ImageView mIcon;
	private TextView mTemperature;
	private TextView mWind;
	private TextView mHumidity;
	private TextView mCity;

	public Oxygen_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.drawable.skin_oxygen7_bgr);
		addViews();
	}

	private void addViews() {
		mIcon = initSkinWeatherIcon(0.16f, 0, 0.04f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		mIcon.setId(1);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.setMargins((int) (mWidthScreen * 0.03f), (int) (mWidthScreen * 0.02f), 0, 0);
		mTemperature = initSkinLabel(56, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		windParams.addRule(RelativeLayout.BELOW, 2);
		mWind = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mWind, R.drawable.skin_windspeed_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mWind.setId(3);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams humidityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		humidityParams.addRule(RelativeLayout.ALIGN_LEFT, 3);
		humidityParams.addRule(RelativeLayout.BELOW, 3);
		mHumidity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), humidityParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mHumidity, R.drawable.skin_humidity_icon, (int) mHumidity.getTextSize(), (int) mHumidity.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mHumidity.setId(4);
		mSkinBackground.addView(mHumidity);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(5);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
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
