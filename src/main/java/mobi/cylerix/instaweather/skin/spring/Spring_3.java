/*
 * Draws a horizontal divider across the vertical middle, a temperature centred over it and the
 * city centred at the bottom. The public constructor passes this skin's height, size and fonts to
 * a protected constructor. That constructor builds in a fixed order: background, addLines,
 * temperature (id 2), then the city from cityParams (id 3). Subclasses can override addLines and
 * cityParams, but both run during the base constructor, before a subclass's own fields are
 * initialised. displayText and detectOnTouch then fill and wire the temperature and city.
 */
package mobi.cylerix.instaweather.skin.spring;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Spring #3 (_CENTERLINE): A centred line through the temperature.
 */
public class Spring_3 extends SkinsBase {

	protected TextView mTemperature;
	protected TextView mCity;

	public Spring_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Defaults: height 0.26 of the width, temperature size 44, bold temperature font and
		// medium city font, both loaded from the layout's context.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.26f,
				44, FontUtils.getFFDinProBoldTypeface(layout.getContext()), FontUtils.getFFDinProMediumTypeface(layout.getContext()));
	}

	/**
	 * The temperature in the middle with the lines and the city of another skin: its height, the temperature's size
	 * and font, the city's font; the lines come from addLines and the city's place from cityParams.
	 */
	protected Spring_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float height,
			float temperatureSize, Typeface temperatureTypeface, Typeface cityTypeface) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height factor is a fraction of the screen width, for example 0.26f × 1080 = 280 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * height), 0);
		// Lines are added before the temperature, so the later-added temperature is drawn over the
		// divider.
		addLines();

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centred both ways, so the number sits on the same vertical centre as the divider.
		temperatureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mTemperature = initSkinLabel(temperatureSize, Gravity.NO_GRAVITY, temperatureTypeface, temperatureParams, true, true, 0, 0, 0, 0);
		// Id 2 is fixed; lines added by an override of addLines must avoid ids 2 and 3.
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, cityTypeface, cityParams(), true, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	/**
	 * The line through the middle (id 1), under the temperature.
	 */
	protected void addLines() {
		// The divider spans the full width minus the background margin on each side. The cast on
		// the next line needs skinDivider to have given it RelativeLayout.LayoutParams, or it
		// throws ClassCastException.
		View line = skinDivider(RelativeLayout.LayoutParams.MATCH_PARENT, 1, mBackgroundMargin, 0, mBackgroundMargin, 0, 0, false);
		((RelativeLayout.LayoutParams) line.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		line.setId(1);
		mSkinBackground.addView(line);
	}

	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Bottom margin is 1% of the width (1080 → 10 px), which lifts the city off the lower
		// edge.
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.01f));
		return cityParams;
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
