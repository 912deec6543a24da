/*
 * Shows the sunset time under a heading on a full-width band with a gradient drawable. The current
 * temperature sits on the right and the city in the bottom-right corner. The heading (id 1) and
 * the time (id 2) form a left-hand stack linked by a BELOW rule, and addSideLabel supplies the
 * temperature. displayText reads the heading from string resources, formats the sunset with
 * setTimeFormat and fills the rest from the models. The sunset lines have no touch handler.
 */
package mobi.cylerix.instaweather.skin.spring;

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
 * Skin Spring #10 (_SUNSET): Sunset time with the evening temperature.
 */
public class Spring_10 extends SkinsBase {

	private TextView mSunsetLabel;
	private TextView mSunset;
	private TextView mTemperature;
	private TextView mCity;

	public Spring_10(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// At 1080 px the band is 1080 x 324 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_horizontal_reverted);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams sunsetLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sunsetLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Top margin 0.03 x width (32 px at 1080) on the heading only; the time hangs directly
		// below it.
		sunsetLabelParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mSunsetLabel = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), sunsetLabelParams, false, true, 0, 0, 0, 0);
		mSunsetLabel.setId(1);
		mSkinBackground.addView(mSunsetLabel);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		sunsetParams.addRule(RelativeLayout.BELOW, 1);
		sunsetParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mSunset = initSkinLabel(48, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		// Icon width and height come from the time's text size in pixels, so this call must stay
		// after initSkinLabel has applied size 48.
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(2);
		mSkinBackground.addView(mSunset);

		// No other view in this method uses 3 as an id; the heading, time and city take 1, 2 and
		// 4.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 24, FontUtils.getFFDinProMediumTypeface(mContext), false);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Bottom-right placement: right margin mBackgroundMargin, bottom margin 0.02 x width (21
		// px at 1080).
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The heading comes from resources, so it follows the device language, unlike the
		// hard-coded titles of other skins.
		mSunsetLabel.setText(mContext.getString(R.string.skin_sunset));
		// The value from getSunset is passed to the inherited setTimeFormat unchanged.
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
