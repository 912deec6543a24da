/*
 * Shows wind: the speed with a wind icon at the left, vertically centred, the direction at the
 * top-right and the city at the bottom-right. Every label is positioned against the card edges
 * only, so none of the ids set here is the target of a rule in this class. displayText fills the
 * speed with its unit, the direction and the city, and detectOnTouch registers the speed for
 * SET_UNITS and the city for SET_CITY.
 */
package mobi.cylerix.instaweather.skin.oxygen;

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
 * Skin Oxygen #13 (WIND_1): Wind speed and direction.
 */
public class Oxygen_13 extends SkinsBase {

	private TextView mWind;
	private TextView mDirection;
	private TextView mCity;

	public Oxygen_13(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// CENTER_VERTICAL keeps the speed in the middle of the 30%-of-width card, for example 324
		// px tall at 1080.
		windParams.addRule(RelativeLayout.CENTER_VERTICAL);
		windParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mWind = initSkinLabel(48, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		// The icon is sized to the 48-size label's text size in pixels, so this call has to come
		// after initSkinLabel.
		setDrawableIcons(mWind, R.drawable.skin_wind_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mWind.setId(1);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams directionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		directionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		directionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top offset is 4% of width, which is 43 px at 1080 (43.2 truncated).
		directionParams.setMargins(0, (int) (mWidthScreen * 0.04f), mBackgroundMargin, 0);
		mDirection = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), directionParams, false, true, 0, 0, 0, 0);
		mDirection.setId(2);
		mSkinBackground.addView(mDirection);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city is lifted 3% of width (32 px at 1080) off the bottom edge.
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.03f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The wind speed passes through setSpeedUnit with true before it is shown.
		mWind.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
		mDirection.setText(mWeatherModel.getWindDir().toUpperCase());
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The speed is registered as SET_UNITS rather than SET_TEMP, and the direction label is
		// not registered.
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
