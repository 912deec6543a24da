/*
 * Builds a weather overlay strip with three horizontally centered lines: the city in large
 * spaced-out capitals, the year, and the temperature. The constructor sizes the strip over a
 * radial gradient, then addViews creates the labels with explicit colors and stacks them with
 * BELOW rules through ids 1 and 2. displayText fills the labels from the models and the date
 * formatter. detectOnTouch makes the city and temperature touchable.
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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Winter #11 (Winter_2015_11): Winter place in capitals with the year.
 */
public class Winter_2015_11 extends SkinsBase {

	private TextView mCity;
	private TextView mYear;
	private TextView mTemperature;

	public Winter_2015_11(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip height is 30% of screen width (324 px at 1080). Its background is a radial
		// gradient drawable.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_radial);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_HORIZONTAL centers each label on its own text width, so lines of different
		// lengths stay centered against each other.
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// There is no side margin, because centering makes a left or right inset irrelevant; only
		// the top is offset, by 3% of width (32 px at 1080).
		cityParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mCity = initSkinLabel(48, Gravity.NO_GRAVITY, FontUtils.getHeuristicaBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#cfd8dc"));
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams yearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		yearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// BELOW 1 must match the id on mCity, or the year loses its place under the city.
		yearParams.addRule(RelativeLayout.BELOW, 1);
		mYear = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getHeuristicaBoldItalicTypeface(mContext), yearParams, true, true, 0, 0, 0, 0);
		mYear.setTextColor(Color.parseColor("#bbdefb"));
		mYear.setId(2);
		mSkinBackground.addView(mYear);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Chained under the year (id 2), which makes the temperature the bottom line.
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getRobotoThinTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#e1f5fe"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// kerningOn is applied before toUpperCase, so whatever it returns is uppercased as a
		// whole. getCity must be non-null for this chain.
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
		// The year comes from getFormattedDate with the YEAR pattern, so it follows the date the
		// base class formats, not the weather data.
		mYear.setText(getFormattedDate(SkinsBase.FormattedDate.YEAR));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The year label is not registered and gets no touch action here.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
