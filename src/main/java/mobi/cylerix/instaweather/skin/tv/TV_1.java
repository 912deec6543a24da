package mobi.cylerix.instaweather.skin.tv;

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
 * Skin TV #1 (LIVE_BOTTOM): A news bar at the bottom: "LIVE", the place and the weather.
 */
public class TV_1 extends SkinsBase {

	private TextView mLive;
	private TextView mCity;
	private TextView mTemperature;

	public TV_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.16f), R.color.transparent_red_80);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams liveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		liveParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		liveParams.addRule(RelativeLayout.CENTER_VERTICAL);
		liveParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mLive = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), liveParams, false, true, 0, 0, 0, 0);
		mLive.setBackgroundResource(R.drawable.skin_rounded_label);
		mLive.setId(1);
		mSkinBackground.addView(mLive);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.RIGHT_OF, 1);
		cityParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cityParams.setMargins((int) (mWidthScreen * 0.03f), 0, 0, 0);
		mCity = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins(0, 0, mBackgroundMargin, 0);
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mLive.setText((hasCustomText() ? getCustomText() : "LIVE"));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mLive, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
