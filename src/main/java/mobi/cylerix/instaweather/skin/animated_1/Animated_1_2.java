package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinBaseAnimated;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Animated #2 (_anim_pustynia): Desert heat: the temperature shimmers.
 */
public class Animated_1_2 extends SkinBaseAnimated {

	private TextView mTemperature;
	private TextView mFeels;
	private TextView mCity;

	public Animated_1_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.drawable.skin_bg_gradient_vertical);
		addViews();
		animate(mTemperature, mFeels);
	}

	private void addViews() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mTemperature = initSkinLabel(90, Gravity.NO_GRAVITY, FontUtils.getFuturaComExtraBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#ffb300"));
		mTemperature.setId(1);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams feelsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		feelsParams.addRule(RelativeLayout.BELOW, 1);
		mFeels = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), feelsParams, false, true, 0, 0, 0, 0);
		mFeels.setId(2);
		mSkinBackground.addView(mFeels);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mFeels.setText((mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), true)));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
