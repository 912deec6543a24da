/*
 * Shows the feels-like temperature as a large number on the left, with a column beside it holding
 * a caption, the measured temperature and the city. addSideLabel creates the big number and the
 * caption is placed RIGHT_OF id 1. The temperature and the city each align left with the view
 * above them and sit below it (ids 2 and 3), so the whole column shares one left edge. displayText
 * fills the four labels, and detectOnTouch makes both temperatures and the city touchable.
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
 * Skin Oxygen #10 (08-FEELZ_LIKE): What the temperature feels like beside the measured one.
 */
public class Oxygen_10 extends SkinsBase {

	private TextView mFeels;
	private TextView mFeelsLabel;
	private TextView mTemperature;
	private TextView mCity;

	public Oxygen_10(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 32% of screen width, for example 345 px at 1080 (345.6 truncated).
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		// No view in this class calls setId(1), yet the caption's RIGHT_OF rule targets id 1, and
		// the 1 passed here is the only matching value in the class, so keep the two in step.
		mFeels = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 72, FontUtils.getDinProCondBoldTypeface(mContext), false);

		RelativeLayout.LayoutParams feelsLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsLabelParams.addRule(RelativeLayout.RIGHT_OF, 1);
		feelsLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The caption starts 3% of width to the right of the big number and 6% down from the top,
		// which is 32 px and 64 px at 1080.
		feelsLabelParams.setMargins((int) (mWidthScreen * 0.03f), (int) (mWidthScreen * 0.06f), 0, 0);
		mFeelsLabel = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), feelsLabelParams, false, true, 0, 0, 0, 0);
		mFeelsLabel.setId(2);
		mSkinBackground.addView(mFeelsLabel);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_LEFT 2 together with BELOW 2 stacks the temperature under the caption on the same
		// left edge, and the city repeats this pattern against id 3.
		temperatureParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_LEFT, 3);
		cityParams.addRule(RelativeLayout.BELOW, 3);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The big number shows the feels-like value and the smaller line shows the measured one;
		// the two calls differ in the second flag passed to setTemperatureDegree.
		mFeels.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), false));
		// The caption text is read from a string resource rather than a literal.
		mFeelsLabel.setText(mContext.getString(R.string.feels_like));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Both temperature labels map to SET_TEMP, while the caption is not registered.
		mDetectTouchSkin.onDetectTouchSkin(mFeels, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
