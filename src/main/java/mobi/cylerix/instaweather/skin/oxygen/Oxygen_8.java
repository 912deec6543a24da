/*
 * Draws a small label sized 60% by 16% of the screen width, with 0 passed as background, holding
 * the temperature on the left and the city name to its right. The constructor sizes the background
 * before adding the views. displayText fills both labels from the models, and detectOnTouch makes
 * each label tappable with its own action.
 */
package mobi.cylerix.instaweather.skin.oxygen;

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
 * Skin Oxygen #8 (SMALL_1): A small corner label: temperature and city.
 */
public class Oxygen_8 extends SkinsBase {

	private TextView mTemperature;
	private TextView mCity;

	public Oxygen_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// At 1080 px wide this gives 648 x 172 px (0.16 x 1080 = 172.8, truncated by the int
		// cast).
		setSkinBackgroundParams((int) (mWidthScreen * 0.6f), (int) (mWidthScreen * 0.16f), 0);
		addViews();
	}

	private void addViews() {
		// The city's RIGHT_OF rule below refers to id 1, the same number passed here, so the two
		// values must change together.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 30, FontUtils.getDinProCondBoldTypeface(mContext), true);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.RIGHT_OF, 1);
		cityParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// Only a left gap of 0.02 x width (21 px at 1080) separates the city from the temperature.
		cityParams.setMargins((int) (mWidthScreen * 0.02f), 0, 0, 0);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// Only the city name is shown, not the country code, uppercased with the default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
