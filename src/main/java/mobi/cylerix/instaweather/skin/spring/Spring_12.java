/*
 * Builds a full-width strip of three stacked left-aligned labels (city, weather, temperature) in a
 * thin typeface, then fills them from the weather and location models. The constructors size the
 * background and create the labels through addLine, which chains each label under the one whose id
 * is one lower. So the labels must be created in id order 1, 2, 3 before layout runs. displayText
 * refreshes the texts, and detectOnTouch wires only the city and temperature labels to their edit
 * actions.
 */
package mobi.cylerix.instaweather.skin.spring;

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
 * Skin Spring #12 (IW_skins_LEFT-CAPS-THIN): Thin capitals on the left: place, weather, temperature.
 */
public class Spring_12 extends SkinsBase {

	protected TextView mCity;
	protected TextView mWeather;
	protected TextView mTemperature;

	/**
	 * Default layout: 30 for the city and temperature, 18 for the weather line.
	 */
	public Spring_12(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 30, 18);
	}

	/**
	 * The thin lines of another skin: the city and the temperature in one size, the weather in another.
	 */
	protected Spring_12(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float size, float weatherSize) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 36% of the screen width, for example 1080 × 0.36f = 388.8, truncated to 388
		// px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		// Ids must run 1, 2, 3 in this order, because addLine makes each line after the first sit
		// BELOW id − 1.
		mCity = addLine(size, 1);
		mWeather = addLine(weatherSize, 2);
		mTemperature = addLine(size, 3);
	}

	/**
	 * A thin line on the left with the given id: the first at the top, each other below the one before.
	 */
	protected TextView addLine(float size, int id) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Id 1 pins to the parent top (RelativeLayout.TRUE is the rule's on value). Any other id,
		// for example 3, goes BELOW 2, so a gap in the ids would point at a missing sibling.
		params.addRule(id == 1 ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.BELOW, id == 1 ? RelativeLayout.TRUE : id - 1);
		// Only the first line gets a top margin, 2% of the width (1080 → 21 px); the rest stack
		// flush under their predecessor. The left margin is the shared background margin.
		params.setMargins(mBackgroundMargin, id == 1 ? (int) (mWidthScreen * 0.02f) : 0, 0, 0);
		TextView line = initSkinLabel(size, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), params, true, true, 0, 0, 0, 0);
		// The id is set before the view is attached so the next line's BELOW rule can find it.
		line.setId(id);
		mSkinBackground.addView(line);
		return line;
	}

	@Override
	public void displayText() {
		// Kerning is applied before upper-casing, so the case change acts on kerningOn's output.
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
		mWeather.setText(StringUtils.kerningOn(mWeatherModel.getWeather()).toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The weather line gets no touch handler; only the city and temperature labels are wired.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
