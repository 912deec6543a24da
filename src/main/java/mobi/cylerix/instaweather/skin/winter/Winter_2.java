package mobi.cylerix.instaweather.skin.winter;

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
 * Skin Winter #2 (frozen-glass): Frosted glass with the temperature and the frost words.
 */
public class Winter_2 extends SkinsBase {

	private TextView mTemperature;
	private TextView mDescription;
	private TextView mCity;

	public Winter_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_white_80);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(72, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#1e88e5"));
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		descriptionParams.addRule(RelativeLayout.CENTER_VERTICAL);
		descriptionParams.setMargins(0, 0, mBackgroundMargin, 0);
		mDescription = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), descriptionParams, false, false, 0, 0, 0, 0);
		mDescription.setTextColor(Color.parseColor("#1e88e5"));
		mDescription.setId(2);
		mSkinBackground.addView(mDescription);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#1e88e5"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mDescription.setText(SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
