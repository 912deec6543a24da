package mobi.cylerix.instaweather.skin.atmosphere;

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
 * Skin Atmosphere #4 (B&W_TEMP): The temperature in black on white.
 */
public class Atmosphere_4 extends SkinsBase {

	private TextView mTemperature;
	private TextView mWeather;
	private TextView mCity;

	public Atmosphere_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.26f), R.color.transparent_white_80);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(60, Gravity.NO_GRAVITY, FontUtils.getFuturaComExtraBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#000000"));
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		weatherParams.setMargins(0, (int) (mWidthScreen * 0.04f), mBackgroundMargin, 0);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#000000"));
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.04f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#000000"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
