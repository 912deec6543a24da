/*
 * Builds a weather card inside mSkinBackground: a column of today, weekday and date labels at the
 * top left, the weather icon on a translucent cyan circle below them, a large temperature label
 * under the icon, a short divider beneath it, and city and country labels pinned to the bottom.
 * The constructor creates every view once, and each view's RelativeLayout rules point at the id of
 * a view created earlier, so the add calls must keep their order. displayText later fills the
 * labels from the weather and localization models, and detectOnTouch registers the city and
 * temperature labels as touch targets.
 */
package mobi.cylerix.instaweather.skin.vacation;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

public class Vacation_1 extends SkinsBase {

	/**
	 * Fields are assigned by the add methods in the constructor and read again by displayText and
	 * detectOnTouch.
	 */
	private AutoScaleTextView mTodayLabel, mTemperatureLabel, mWeekdayLabel, mDateLabel, mCityLabel, mCountryLabel;;
	private ImageView mWeatherIcon;

	public Vacation_1(RelativeLayout containerDisplayFragment, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String temperatureUnit, Constants.shareState mShareState, boolean mEnablePreview) {
		super(containerDisplayFragment, weatherModel, localizationModel, widthScreen, heightScreen, temperatureUnit, mShareState, mEnablePreview);

		// Width is passed for both size arguments, with the vertical gradient drawable.
		setSkinBackgroundParams(mWidthScreen, mWidthScreen, R.drawable.skin_bg_gradient_vertical);
		addTodayLabel();
		addWeekdayLabel();
		addDateLabel();
		// Must run after addDateLabel and before addTemperatureLabel: it places the icon below the
		// date label, and the temperature label then reads mWeatherIcon and its id.
		addBlueCircle();
		addTemperatureLabel();
		addLocalizationLabels();
		addDivider();

		// The "today" text is set once here because it does not depend on the models; displayText
		// does not touch it.
		mTodayLabel.setText(mContext.getString(R.string.today));
	}

	@Override
	public void displayText() {
		mTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false));
		mWeekdayLabel.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK));
		mDateLabel.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
		mCityLabel.setText(mLocalizationModel.getCity());
		mCountryLabel.setText(mLocalizationModel.getCountry());

		// Runs after the text is set, because the label's width depends on the temperature string
		// it now holds.
		setGravityCenterHorizontal(getViewWidth(mSkinBackground), mTemperatureLabel);
	}

	private void addDivider() {
		// The divider width uses the same 0.21875 fraction as the circle diameter, e.g. 140 px on
		// a 640 px wide screen.
		View divider = skinDivider((int) (mWidthScreen * 0.21875f), 1, mBackgroundMargin, (int) (mWidthScreen * 0.01f), 0, 0, 2, false);

		// The cast assumes skinDivider gives the view RelativeLayout params; the BELOW rule then
		// places it under the temperature label, so addTemperatureLabel must come first.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) divider.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, mTemperatureLabel.getId());
		mSkinBackground.addView(divider);
	}

	/**
	 * Creates a wrap-content, start-aligned Helvetica Light label whose top margin is topMargin
	 * times the screen width; the other margins are mBackgroundMargin.
	 */
	private AutoScaleTextView initLabel(int textSize, float topMargin, boolean setColor) {

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// For example, topMargin 0.055 on a 640 px wide screen gives a 35 px top margin.
		params.setMargins(mBackgroundMargin, (int) (mWidthScreen * topMargin), mBackgroundMargin, 0);

		AutoScaleTextView label = initSkinLabel(textSize, Gravity.START, FontUtils.getHelveticaLightTypeface(mContext), params, false, true, 0, 0, 0, 0);
		// The params are also set on the label directly so callers can fetch and cast them through
		// getLayoutParams.
		label.setLayoutParams(params);
		// Only the today label passes true and gets the light blue text color.
		if (setColor) {
			label.setTextColor(Color.parseColor("#7fc8fb"));
		}

		return label;
	}

	private LayerDrawable initBlueCircle() {
		ShapeDrawable circle = new ShapeDrawable(new OvalShape());
		// Diameter is 0.21875 of the screen width, e.g. 640 * 0.21875 = 140 px; the intrinsic size
		// is truncated to an int.
		int circleSize = (int) (mWidthScreen * 0.21875f);
		circle.setIntrinsicWidth(circleSize);
		circle.setIntrinsicHeight(circleSize);
		circle.getPaint().setColor(mContext.getResources().getColor(R.color.transparent_cyan_80));
		circle.getPaint().setAntiAlias(true);

		// The circle is wrapped as the single layer of a LayerDrawable, which addBlueCircle sets
		// as the icon's background.
		Drawable[] layers = {circle};
		LayerDrawable layerDrawable = new LayerDrawable(layers);

		return layerDrawable;
	}

	private ImageView initWeatherIcon() {
		// Loads the uncolored variant of the current weather icon, with the 0.21875 fraction
		// passed to initSkinWeatherIcon.
		return initSkinWeatherIcon(0.21875f, SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext), 0, 0, 0, 0);
	}

	/********************MEGASKIN**********************/

	private void addBlueCircle() {
		mWeatherIcon = initWeatherIcon();
		// Id 5 lets the temperature label reference the icon in its BELOW and ALIGN_LEFT rules.
		mWeatherIcon.setId(5);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWeatherIcon.getLayoutParams();
		params.setMargins(mBackgroundMargin, mBackgroundMargin, 0, 0);
		params.addRule(RelativeLayout.BELOW, mDateLabel.getId());
		// The circle becomes the icon's background, so the icon image is drawn on top of it.
		mWeatherIcon.setBackgroundDrawable(initBlueCircle());

		mSkinBackground.addView(mWeatherIcon);
	}

	private AutoScaleTextView initTemperatureLabel() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Places the temperature label under the icon and lines up their left edges; mWeatherIcon
		// must already exist or this dereferences null.
		params.addRule(RelativeLayout.BELOW, mWeatherIcon.getId());
		params.addRule(RelativeLayout.ALIGN_LEFT, mWeatherIcon.getId());

		return initSkinLabel(70, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), params, false, true, 0, 0, 0, 0);
	}

	/**************MEGALABELS*********************/

	private void addTodayLabel() {
		// Ids 1 to 3 chain the three top labels: weekday goes below today, date below weekday.
		mTodayLabel = initLabel(22, 0.055f, true);
		mTodayLabel.setId(1);
		mSkinBackground.addView(mTodayLabel);
	}

	private void addWeekdayLabel() {
		mWeekdayLabel = initLabel(22, 0, false);
		mWeekdayLabel.setId(2);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mWeekdayLabel.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, mTodayLabel.getId());
		mSkinBackground.addView(mWeekdayLabel);
	}

	private void addDateLabel() {
		mDateLabel = initLabel(20, 0, false);
		mDateLabel.setId(3);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDateLabel.getLayoutParams();
		params.addRule(RelativeLayout.BELOW, mWeekdayLabel.getId());
		mSkinBackground.addView(mDateLabel);
	}

	private void addTemperatureLabel() {
		mTemperatureLabel = initTemperatureLabel();
		mTemperatureLabel.setId(4);
		mSkinBackground.addView(mTemperatureLabel);
	}

	private void addLocalizationLabels() {
		RelativeLayout.LayoutParams countryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The country label sits on the bottom edge of the background, with a bottom margin of
		// mBackgroundMargin.
		countryParams.setMargins(mBackgroundMargin, 0, mBackgroundMargin, mBackgroundMargin);
		countryParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mCountryLabel = initSkinLabel(22, Gravity.START, FontUtils.getHelveticaLightTypeface(mContext), countryParams, false, true, 0, 0, 0, 0);
		mCountryLabel.setLayoutParams(countryParams);
		mCountryLabel.setId(6);
		mSkinBackground.addView(mCountryLabel);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.setMargins(0, 0, mBackgroundMargin, 0);
		// The city label has no id of its own; it is placed directly above the country label and
		// shares its left edge.
		cityParams.addRule(RelativeLayout.ABOVE, mCountryLabel.getId());
		cityParams.addRule(RelativeLayout.ALIGN_LEFT, mCountryLabel.getId());

		mCityLabel = initSkinLabel(22, Gravity.START, FontUtils.getHelveticaLightTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCityLabel.setLayoutParams(cityParams);
		mSkinBackground.addView(mCityLabel);
	}

	@Override
	public void detectOnTouch() {
		// Touching the city label maps to SET_CITY and the temperature label to SET_TEMP.
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperatureLabel, Constants.detectClickSkin.SET_TEMP);
	}
}
