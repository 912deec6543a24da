/*
 * Shows a small label read from the feels_like string resource, the felt temperature large and
 * thin beneath it on the left, and the measured temperature as a side label on the right. The band
 * is 30% of the screen width tall (324 px at 1080). Both temperatures lead to SET_TEMP; the label
 * does not react to taps.
 */
package mobi.cylerix.instaweather.skin.atmosphere;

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
 * Skin Atmosphere #8 (08-FEELZ_LIKE): The felt temperature, thin, with the measured one.
 */
public class Atmosphere_8 extends SkinsBase {

	private TextView mFeelsLabel;
	private TextView mFeels;
	private TextView mTemperature;

	public Atmosphere_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams feelsLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		feelsLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		feelsLabelParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		// This label takes id 1, which the felt value's BELOW rule uses to sit directly under it.
		mFeelsLabel = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), feelsLabelParams, true, true, 0, 0, 0, 0);
		mFeelsLabel.setId(1);
		mSkinBackground.addView(mFeelsLabel);

		RelativeLayout.LayoutParams feelsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		feelsParams.addRule(RelativeLayout.BELOW, 1);
		feelsParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mFeels = initSkinLabel(72, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), feelsParams, true, true, 0, 0, 0, 0);
		mFeels.setId(2);
		mSkinBackground.addView(mFeels);

		// The side label takes id 3, which keeps it clear of ids 1 and 2 used by the left-hand
		// stack.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 22, FontUtils.getHelveticaLightTypeface(mContext), true);
	}

	@Override
	public void displayText() {
		// The string is read from resources on every displayText call, so it follows the current
		// locale of mContext.
		mFeelsLabel.setText(mContext.getString(R.string.feels_like));
		// The felt value passes false and the measured value passes true to setTemperatureDegree,
		// so the two may be formatted differently.
		mFeels.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), false));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mFeels, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
