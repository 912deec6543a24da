/*
 * Builds a left-aligned stack of title, temperature and city over a horizontal gradient. addViews
 * chains the labels with BELOW rules on ids 1 and 2 and gives each the same left margin,
 * mBackgroundMargin. displayText shows custom text when hasCustomText() is true and a fixed
 * greeting otherwise, then the temperature, then the city. Each of the three labels is registered
 * for touch with its own action.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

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
 * Skin Lifestyle #4 (NICE-WEEKEND-LEFT): "Nice weekend" on the left with the weather.
 */
public class Lifestyle_4 extends SkinsBase {

	private TextView mTitle;
	private TextView mTemperature;
	private TextView mCity;

	public Lifestyle_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		// The width is fixed at 0.55 of the screen, 594 px on a 1080 px screen. This caps how far
		// a long custom title reaches to the right.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.55f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top margin is 32 px on a 1080 px screen. mBackgroundMargin is a SkinsBase field, and
		// using it for all three labels keeps them on one left edge.
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), titleParams, false, false, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		// A 10 px gap on a 1080 px screen separates the temperature from the title. The city below
		// has no top gap.
		temperatureParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.01f), 0, 0);
		mTemperature = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		cityParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Custom text replaces the default only when hasCustomText() is true, and it is shown
		// without a case change.
		mTitle.setText((hasCustomText() ? getCustomText() : "HAVE A NICE WEEKEND"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The city is shown as returned, with no upper-casing.
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
