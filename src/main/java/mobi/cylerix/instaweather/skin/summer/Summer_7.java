/*
 * Lays out a slogan and a hashtag of the city stacked at the left, with the current temperature as
 * a side label on the right, on a band 0.3 of the screen width tall. The constructor builds the
 * views. displayText fills them, and detectOnTouch gives each of the three its own edit action.
 * The slogan and the city take ids 1 and 2 here. The temperature gets id 3 through addSideLabel,
 * so the three ids stay distinct.
 */
package mobi.cylerix.instaweather.skin.summer;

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
 * Skin Summer #7 (SUMMER_HASLE): A summer slogan with the place and temperature.
 */
public class Summer_7 extends SkinsBase {

	private TextView mSlogan;
	private TextView mCity;
	private TextView mTemperature;

	public Summer_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// On a 1080-pixel-wide screen the band is (int) (1080 × 0.3) = 324 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams sloganParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sloganParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sloganParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// mBackgroundMargin is used as the left margin of both the slogan and the city, so their
		// left edges line up.
		sloganParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mSlogan = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), sloganParams, true, true, 0, 0, 0, 0);
		mSlogan.setTextColor(Color.parseColor("#ffeb3b"));
		mSlogan.setId(1);
		mSkinBackground.addView(mSlogan);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 1);
		// There is no top margin, so the city sits flush under the slogan (id 1).
		cityParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		// The temperature is given id 3 and size 36, which matches the slogan, and it is anchored
		// to the right edge of the band.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 36, FontUtils.getGothamBoldTypeface(mContext), true);
	}

	@Override
	public void displayText() {
		mSlogan.setText((hasCustomText() ? getCustomText() : "#SUMMER"));
		// Only spaces are removed to form the hashtag: "New York" becomes "#NewYork", while other
		// characters such as hyphens or accents are kept.
		mCity.setText(("#" + mLocalizationModel.getCity().replace(" ", "")));
		// Here the temperature is formatted with true, unlike the large single figure of the "Big
		// yellow temperature" skin, which passes false.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mSlogan, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
