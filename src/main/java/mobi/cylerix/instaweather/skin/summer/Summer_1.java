/*
 * Builds a gradient panel with a greeting centred at the top. Under the greeting sit two time
 * labels, sunrise at the left and sunset at the right, each with a small icon, and the temperature
 * is centred at the bottom. addViews creates the four labels with ids 1–4, and both time labels
 * hang below the greeting by id. displayText prefers the user's custom text over the default
 * greeting and formats both sun times through setTimeFormat. Only the greeting and the temperature
 * respond to touch.
 */
package mobi.cylerix.instaweather.skin.summer;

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
 * Skin Summer #1 (HELLO_SUMMER): "Hello summer" with the sun's hours.
 */
public class Summer_1 extends SkinsBase {

	private TextView mHello;
	private TextView mSunrise;
	private TextView mSunset;
	private TextView mTemperature;

	public Summer_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 36% of the screen width (1080 → 388 px).
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams helloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		helloParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helloParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// Top margin is 3% of the width (1080 → 32 px).
		helloParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mHello = initSkinLabel(32, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), helloParams, false, true, 0, 0, 0, 0);
		mHello.setId(1);
		mSkinBackground.addView(mHello);

		RelativeLayout.LayoutParams sunriseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sunriseParams.addRule(RelativeLayout.BELOW, 1);
		// Inset from the left by the background margin and 2% of the width below the greeting.
		sunriseParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mSunrise = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), sunriseParams, false, true, 0, 0, 0, 0);
		// The icon size is read from the label's text size (pixels) after initSkinLabel, so it
		// matches the text height. Its padding is 2% of the width. This must come after
		// initSkinLabel.
		setDrawableIcons(mSunrise, R.drawable.skin_sunrise_icon, (int) mSunrise.getTextSize(), (int) mSunrise.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunrise.setId(2);
		mSkinBackground.addView(mSunrise);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Mirrors the sunrise: same row under the greeting, but pinned to the right with the
		// background margin on that side.
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sunsetParams.addRule(RelativeLayout.BELOW, 1);
		sunsetParams.setMargins(0, (int) (mWidthScreen * 0.02f), mBackgroundMargin, 0);
		mSunset = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		// The icon is also on the left of the sunset text, so the icon sits inside the row rather
		// than at the outer edge.
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(3);
		mSkinBackground.addView(mSunset);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Anchored to the bottom centre with a 2% width bottom margin, independent of the rows
		// above.
		temperatureParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mTemperature = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(4);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mHello.setText((hasCustomText() ? getCustomText() : "HELLO SUMMER"));
		// Both times pass through setTimeFormat, so they share whatever time format it applies.
		mSunrise.setText(setTimeFormat(mWeatherModel.getSunrise()));
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mHello, Constants.detectClickSkin.SET_TEXT);
		// The sun time labels have no touch handler.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
