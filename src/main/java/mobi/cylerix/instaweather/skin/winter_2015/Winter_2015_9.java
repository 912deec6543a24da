/*
 * Builds a right-aligned skin of three stacked labels: the humidity as the weather model returns
 * it, the weather condition in capitals, and the temperature. The constructor lays out the labels
 * and passes 0 for the background. displayText fills the labels, and detectOnTouch registers only
 * the temperature.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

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
 * Skin Winter #9 (Winter_2015_9): Winter humidity and the condition.
 */
public class Winter_2015_9 extends SkinsBase {

	private TextView mHumidity;
	private TextView mWeather;
	private TextView mTemperature;

	public Winter_2015_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 36 percent of the width, truncated: a 1080-pixel-wide screen gives
		// (int)(1080 * 0.36f) = 388.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams humidityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		humidityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		humidityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		humidityParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mHumidity = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), humidityParams, true, true, 0, 0, 0, 0);
		mHumidity.setTextColor(Color.parseColor("#b3e5fc"));
		// Ids 1 and 2 anchor the weather and temperature labels below. The largest text, size 44,
		// sits on top, and each line below it is smaller.
		mHumidity.setId(1);
		mSkinBackground.addView(mHumidity);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHeuristicaItalicTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#ffffff"));
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHeuristicaBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#cfd8dc"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The humidity goes to the label unformatted, unlike the temperature, which passes through
		// SkinsUtils. Any unit or sign shown must already be part of the model's value.
		mHumidity.setText(mWeatherModel.getHumidity());
		// The condition text from getWeather is upper-cased in the device's default locale.
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature reacts to touch, mapped to SET_TEMP. The humidity and weather
		// labels have no action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
