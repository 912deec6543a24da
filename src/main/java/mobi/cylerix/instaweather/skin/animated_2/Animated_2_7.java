package mobi.cylerix.instaweather.skin.animated_2;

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
 * Skin Animated #7 (_anim_robaczek): A little bug crawling past the weather.
 */
public class Animated_2_7 extends SkinBaseAnimated {

	private TextView mBug;
	private TextView mTemperature;
	private TextView mCity;

	public Animated_2_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.28f), R.color.transparent_black_20);
		addViews();
		animate(mBug);
	}

	private void addViews() {
		RelativeLayout.LayoutParams bugParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bugParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		bugParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bugParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mBug = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), bugParams, false, true, 0, 0, 0, 0);
		mBug.setTextColor(Color.parseColor("#76ff03"));
		mBug.setId(1);
		mSkinBackground.addView(mBug);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mTemperature = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mBug.setText((hasCustomText() ? getCustomText() : "~o~"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
