/*
 * Builds a wide card in the skin background: a large city name at the top, a divider line and the
 * temperature below it on the left, and the weather description and time-plus-date stacked on the
 * right. Every lower view is placed relative to the city label's id 1, so the constructor adds the
 * city label first. displayText fills the labels from the weather and localization models and then
 * right-aligns the two right-hand labels; detectOnTouch registers the city and temperature labels
 * as touch targets.
 */
package mobi.cylerix.instaweather.skin.vacation;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Vacation_2 extends SkinsBase {

	private AutoScaleTextView mCityLabel, mTemperatureLabel, mDateLabel, mWeatherLabel;
	/**
	 * Five percent of the screen width, e.g. 32 px at 640 px; the field initializer runs after the
	 * super constructor, so mWidthScreen is already set by then.
	 */
	private int horizontalMargin = (int) (mWidthScreen * 0.05);

	public Vacation_2(RelativeLayout containerDisplayFragment, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String temperatureUnit, Constants.shareState mShareState, boolean mEnablePreview) {
		super(containerDisplayFragment, weatherModel, localizationModel, widthScreen, heightScreen, temperatureUnit, mShareState, mEnablePreview);

		// The background is given the full width and half the width, with the horizontal gradient
		// drawable.
		setSkinBackgroundParams(mWidthScreen, (mWidthScreen / 2), R.drawable.skin_bg_gradient_horizontal);
		addLocalizationLabels();
		addDivider();
		addTemperatureLabel();
		addWeatherAndDateLabel();
	}

	@Override
	public void displayText() {
		mCityLabel.setText(mLocalizationModel.getCity());
		mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mWeatherLabel.setText(mWeatherModel.getWeather());
		mDateLabel.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT) + " " + getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));

		setGravityRight(mWeatherLabel);
		setGravityRight(mDateLabel);
	}

	private void addDivider() {
		// At 640 px the divider is 576 px wide with 32 px on each side, which adds up to the full
		// width; it sits below the city label.
		View divider = skinDivider((int) (mWidthScreen * 0.9f), 1, horizontalMargin, 0, horizontalMargin, 0, 2, false);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, mCityLabel.getId());
		mSkinBackground.addView(divider);
	}

	private AutoScaleTextView initTemperatureLabel() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, mCityLabel.getId());
		// Temperature sits below the city label, its left edge aligned with it; it overlaps the
		// divider's vertical position since both use the same BELOW rule.
		params.addRule(RelativeLayout.ALIGN_LEFT, mCityLabel.getId());

		return initSkinLabel(52, Gravity.START, FontUtils.getHelveticaNeueUltralightTypeface(mContext), params, false, true, 0, 0, 0, 0);
	}

	/********************MEGASKIN**********************/

	private void addLocalizationLabels() {
		// The city label has a fixed height of 0.2925 of the width, 187 px at 640 px, with a top
		// margin of half horizontalMargin.
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.2925f));
		cityParams.setMargins(horizontalMargin, horizontalMargin / 2, horizontalMargin, 0);
		// Bottom gravity keeps the city text on the bottom edge of that fixed-height box, right
		// above the divider.
		mCityLabel = initSkinLabel(85, Gravity.BOTTOM, FontUtils.getRobotoThinTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCityLabel.setId(1);
		mSkinBackground.addView(mCityLabel);
	}

	private void addTemperatureLabel() {
		mTemperatureLabel = initTemperatureLabel();
		mTemperatureLabel.setId(2);
		mSkinBackground.addView(mTemperatureLabel);
	}

	private void addWeatherAndDateLabel() {
		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The weather label is right-aligned under the city label with a small top gap, 12 px at
		// 640 px.
		weatherParams.setMargins(horizontalMargin, (int) (mWidthScreen * 0.02), horizontalMargin, 0);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		weatherParams.addRule(RelativeLayout.BELOW, mCityLabel.getId());

		mWeatherLabel = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getRobotoThinTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		// initSkinLabel receives Roboto Thin, but the typeface is then set to Helvetica Light,
		// which is what the label shows.
		mWeatherLabel.setTypeface(FontUtils.getHelveticaLightTypeface(mContext));
		// Limited to half the screen width so long descriptions do not run into the temperature on
		// the left.
		mWeatherLabel.setMaxWidth(mWidthScreen / 2);
		mWeatherLabel.setId(3);
		mSkinBackground.addView(mWeatherLabel);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dateParams.setMargins(horizontalMargin, 0, horizontalMargin, 0);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The date label stacks under the weather label through its id 3, sharing the same right
		// alignment and width limit.
		dateParams.addRule(RelativeLayout.BELOW, mWeatherLabel.getId());

		mDateLabel = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getRobotoThinTypeface(mContext), dateParams, false, true, 0, 0, 0, 0);
		mDateLabel.setTypeface(FontUtils.getHelveticaLightTypeface(mContext));
		mDateLabel.setMaxWidth(mWidthScreen / 2);
		mSkinBackground.addView(mDateLabel);

	}

	@Override
	public void detectOnTouch() {
		// Touching the city label maps to SET_CITY and the temperature label to SET_TEMP.
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
	}

}
