/*
 * Shows a headline, "I LOVE SUMMER" unless a custom text is set, centred at the top. Under it is
 * one line joining the temperature and the city. The constructor sizes the band to 0.3 of the
 * screen width and builds both labels, with the second placed below id 1. displayText fills them
 * from the models, and detectOnTouch maps the headline to a text edit and the combined line to a
 * temperature edit.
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
 * Skin Summer #9 (SUMMER_ILOVE): "I love summer" with the temperature.
 */
public class Summer_9 extends SkinsBase {

	private TextView mLove;
	private TextView mTemperature;

	public Summer_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// A 1080-pixel-wide screen gives a band (int) (1080 × 0.3) = 324 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams loveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		loveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		loveParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top gap is 0.03 of the width: (int) (1080 × 0.03) = 32 pixels.
		loveParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mLove = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), loveParams, true, true, 0, 0, 0, 0);
		mLove.setTextColor(Color.parseColor("#ff4081"));
		mLove.setId(1);
		mSkinBackground.addView(mLove);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The combined line is centred under id 1, the headline.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The custom text replaces the default headline whenever hasCustomText reports one.
		mLove.setText((hasCustomText() ? getCustomText() : "I LOVE SUMMER"));
		// The result is the formatted temperature, a space, a middle dot, a space and then the
		// city as stored, not changed to capitals.
		mTemperature.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mLocalizationModel.getCity()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mLove, Constants.detectClickSkin.SET_TEXT);
		// The whole combined line maps to SET_TEMP, so touching its city part also leads to the
		// temperature action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
