/*
 * Stacks three centred lines on a background colour: a title showing fixed text or the user's
 * custom text, the precipitation with an icon, and the humidity with the city. The constructor
 * sizes the background to 0.32 of the screen width, builds the labels linked by ids and animates
 * the title and the precipitation line. All three labels are touch targets, for text, units and
 * city respectively.
 */
package mobi.cylerix.instaweather.skin.animated_2;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Animated #6 (_anim_rainfalldown): "Rain fall down": the chance of rain.
 */
public class Animated_2_6 extends SkinBaseAnimated {

	private TextView mTitle;
	private TextView mPrecip;
	private TextView mHumidity;

	public Animated_2_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.32 of the width, which is 345 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_dark_blue_50);
		addViews();
		animate(mTitle, mPrecip);
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin is 0.03 of the width (32 px on 1080).
		titleParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams precipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		precipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		precipParams.addRule(RelativeLayout.BELOW, 1);
		mPrecip = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), precipParams, false, true, 0, 0, 0, 0);
		// The icon is a square sized to the text, so it must come after the label exists.
		setDrawableIcons(mPrecip, R.drawable.skin_precip_icon, (int) mPrecip.getTextSize(), (int) mPrecip.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		// Id 2 anchors the humidity line's BELOW rule.
		mPrecip.setId(2);
		mSkinBackground.addView(mPrecip);

		RelativeLayout.LayoutParams humidityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		humidityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		humidityParams.addRule(RelativeLayout.BELOW, 2);
		mHumidity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), humidityParams, false, true, 0, 0, 0, 0);
		mHumidity.setId(3);
		mSkinBackground.addView(mHumidity);
	}

	@Override
	public void displayText() {
		mTitle.setText((hasCustomText() ? getCustomText() : "RAIN FALL DOWN"));
		// The precipitation value is formatted with its unit by SkinsUtils.setPrecipUnit.
		mPrecip.setText(SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true));
		// Concatenates the model's humidity value as is, a middle dot and the city, with no unit
		// added here.
		mHumidity.setText((mWeatherModel.getHumidity() + " · " + mLocalizationModel.getCity()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mPrecip, Constants.detectClickSkin.SET_UNITS);
		// The humidity line also shows the city, and touching it opens the city action.
		mDetectTouchSkin.onDetectTouchSkin(mHumidity, Constants.detectClickSkin.SET_CITY);
	}
}
