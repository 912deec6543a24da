package mobi.cylerix.instaweather.skin.vacation;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Vacation #8 (CENTER_THIN): A thin centred temperature between lines.
 */
public class Vacation_8 extends SkinsBase {

	private TextView mTemperature;
	private TextView mCity;

	public Vacation_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), 0);
		addViews();
	}

	private void addViews() {
		View top = skinDivider((int) (mWidthScreen * 0.5f), 1, 0, 0, 0, 0, 0, true);
		((RelativeLayout.LayoutParams) top.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		top.setId(1);
		mSkinBackground.addView(top);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTemperature = initSkinLabel(60, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);

		View bottom = skinDivider((int) (mWidthScreen * 0.5f), 1, 0, 0, 0, 0, 0, true);
		((RelativeLayout.LayoutParams) bottom.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottom.setId(4);
		mSkinBackground.addView(bottom);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
