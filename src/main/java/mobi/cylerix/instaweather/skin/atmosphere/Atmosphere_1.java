package mobi.cylerix.instaweather.skin.atmosphere;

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
 * Skin Atmosphere #1 (SMALL_2): A small label with the icon and the temperature.
 */
public class Atmosphere_1 extends SkinsBase {

	private ImageView mIcon;
	private TextView mTemperature;
	private TextView mWeather;

	public Atmosphere_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams((int) (mWidthScreen * 0.7f), (int) (mWidthScreen * 0.16f), 0);
		addViews();
	}

	private void addViews() {
		mIcon = initSkinWeatherIcon(0.08f, 0, 0.03f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		mIcon.setId(1);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins((int) (mWidthScreen * 0.02f), 0, 0, 0);
		mTemperature = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.RIGHT_OF, 2);
		weatherParams.addRule(RelativeLayout.CENTER_VERTICAL);
		weatherParams.setMargins((int) (mWidthScreen * 0.02f), 0, 0, 0);
		mWeather = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setId(3);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mWeather.setText(mWeatherModel.getWeather());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
