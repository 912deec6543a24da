/*
 * Builds a right-aligned skin of two labels over a horizontal gradient drawable: a weather
 * description that SkinsUtils picks from the weather icon, above a large temperature. The
 * constructor lays out the labels, displayText fills them, and detectOnTouch makes only the
 * temperature touchable.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Winter #6 (Winter_2015_6): Cold words: a winter word for the weather.
 */
public class Winter_2015_6 extends SkinsBase {

	private TextView mDescription;
	private TextView mTemperature;

	public Winter_2015_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// This is the shortest box among these skins, at 30 percent of the width: a
		// 1080-pixel-wide screen gives (int)(1080 * 0.3f) = 324.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		descriptionParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		// This is the only label in the skin created with false as the sixth initSkinLabel
		// argument; the temperature label passes true. Keep that difference when copying the call.
		mDescription = initSkinLabel(42, Gravity.NO_GRAVITY, FontUtils.getFFDinProLightTypeface(mContext), descriptionParams, true, false, 0, 0, 0, 0);
		mDescription.setTextColor(Color.parseColor("#e1f5fe"));
		mDescription.setId(1);
		mSkinBackground.addView(mDescription);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(62, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#eceff1"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The description comes from the icon code, not from a weather text field, and is passed
		// true. The temperature is passed false to setTemperatureDegree, unlike most of the winter
		// skins.
		mDescription.setText(SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), true));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
