/*
 * Builds a thermometer-style bar. A rotated scale label sits on the left (id 1), a large
 * temperature is placed right of it (id 2), the max/min pair is left-aligned under the temperature
 * (id 3), and the city sits in the bottom-right corner (id 4). The layout rules chain through
 * these ids.
 */
package mobi.cylerix.instaweather.skin.vacation;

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
 * Skin Vacation #9 (THERMOMETER): A thermometer bar beside the temperature.
 */
public class Vacation_9 extends SkinsBase {

	/**
	 * Rotated label drawn from custom text or a row of bars.
	 */
	private TextView mScale;
	private TextView mTemperature;
	/**
	 * Shows the maximum and the minimum separated by a slash.
	 */
	private TextView mMaxmin;
	private TextView mCity;

	public Vacation_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The bar is 40 % of the width, the tallest here: 432 px at 1080 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		mScale = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 28, FontUtils.getDinProCondBoldTypeface(mContext), false);
		// The rotation is applied at draw time. Layout still uses the unrotated width when the
		// RIGHT_OF rule places the temperature.
		mScale.setRotation(-90f);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Places the temperature beside the scale (id 1), centred vertically.
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The gap is 5 % of the width: 54 px on a 1080 px screen.
		temperatureParams.setMargins((int) (mWidthScreen * 0.05f), 0, 0, 0);
		mTemperature = initSkinLabel(64, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams maxminParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// ALIGN_LEFT with id 2 makes the max/min start at the same x as the temperature above it.
		maxminParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		maxminParams.addRule(RelativeLayout.BELOW, 2);
		mMaxmin = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), maxminParams, false, true, 0, 0, 0, 0);
		mMaxmin.setId(3);
		mSkinBackground.addView(mMaxmin);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The right margin mBackgroundMargin and a bottom margin of 2 % of the width keep the city
		// inside the corner.
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Custom text, when set, replaces the bar glyphs on the rotated scale.
		mScale.setText((hasCustomText() ? getCustomText() : "||||||||||"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// Max and min use the false flag, while the main temperature above uses true.
		mMaxmin.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false) + " / " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), false)));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The scale and the max/min are not tappable; only the temperature and the city are.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
