/*
 * Builds a weather overlay strip with three horizontally centered lines: street and city,
 * temperature, and weather description. The constructor sizes the strip and passes 0 as the
 * background argument, unlike skins that name a color or drawable. addViews creates the labels
 * with explicit colors and stacks them with BELOW rules through ids 1 and 2. displayText fills
 * them from the two models, and detectOnTouch makes the street and temperature lines touchable.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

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
 * Skin Winter #14 (Winter_2015_14): Winter street: the street and the city.
 */
public class Winter_2015_14 extends SkinsBase {

	private TextView mStreet;
	private TextView mTemperature;
	private TextView mWeather;

	public Winter_2015_14(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip height is 36% of screen width, (int)388.8 = 388 px at 1080.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams streetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		streetParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		streetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Only the first line gets a margin, 3% of width from the top; centering makes side
		// margins unnecessary.
		streetParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mStreet = initSkinLabel(46, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), streetParams, true, true, 0, 0, 0, 0);
		mStreet.setTextColor(Color.parseColor("#eceff1"));
		mStreet.setId(1);
		mSkinBackground.addView(mStreet);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 1 must stay in step with the id on mStreet, which anchors the stack.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#e3f2fd"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Chained under the temperature (id 2), so the description is always the bottom line.
		weatherParams.addRule(RelativeLayout.BELOW, 2);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#b3e5fc"));
		mWeather.setId(3);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		// One label shows both street and city, taken directly from getStreetAndCity.
		mStreet.setText(mLocalizationModel.getStreetAndCity());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The description is shown as returned, with no uppercasing.
		mWeather.setText(mWeatherModel.getWeather());
	}

	@Override
	public void detectOnTouch() {
		// The street line uses SET_CITY, so touching it triggers the same city action other skins
		// attach to their city label.
		mDetectTouchSkin.onDetectTouchSkin(mStreet, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
