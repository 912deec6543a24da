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
 * Skin Animated #9 (_anim_snieg): Snow: the temperature and flakes drifting.
 */
public class Animated_1_9 extends SkinBaseAnimated {

	private TextView mFlakes;
	private TextView mTemperature;
	private TextView mCity;

	public Animated_1_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.color.transparent_white_80);
		addViews();
		animate(mFlakes);
	}

	private void addViews() {
		RelativeLayout.LayoutParams flakesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		flakesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		flakesParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mFlakes = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getFFDinProLightTypeface(mContext), flakesParams, false, true, 0, 0, 0, 0);
		mFlakes.setTextColor(Color.parseColor("#90caf9"));
		mFlakes.setId(1);
		mSkinBackground.addView(mFlakes);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#1565c0"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#1565c0"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mFlakes.setText((hasCustomText() ? getCustomText() : "* * * * *"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
