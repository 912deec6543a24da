/*
 * Lays out a weather icon, a temperature and a city in one row on a band, and works as a
 * configurable base. The public constructor hands this skin's own sizes, background, fonts and
 * icon set to the protected constructor, which other skins can call with their own values.
 * Subclasses can override cityParams to place the city and cityText to change its string, and
 * displayText uses both. The icon set is kept in a final field, so displayText uses the same set
 * on every refresh.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Rainbow #11 (kmamil_640b): Weather and place on a coloured band at the bottom.
 */
public class Rainbow_11 extends SkinsBase {

	private ImageView mIcon;
	protected TextView mTemperature;
	private TextView mCity;
	/**
	 * Fixed at construction. displayText passes it to SkinsUtils.setWeatherIcon, so one layout can
	 * show different icon sets.
	 */
	private final SkinsUtils.WeatherIconType mIconType;

	public Rainbow_11(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// This skin's values: full width, height 0.22 of the width, icon 0.12 at 0.04 from the
		// left, temperature 0.03 further right, text sizes 40 and 20, shadow off, coloured icons.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 1f, 0.22f, R.drawable.skin_double_rounded_label, 0.12f, 0.04f, 0.03f,
				40, FontUtils.getFFDinProBoldTypeface(layout.getContext()), 20, FontUtils.getFFDinProMediumTypeface(layout.getContext()), false, SkinsUtils.WeatherIconType.COLORED);
		// Applied after the shared constructor returns, so only this skin's city gets this colour.
		// Skins that call the protected constructor do not.
		mCity.setTextColor(Color.parseColor("#ffe600"));
	}

	/**
	 * The icon, the temperature and the city of another family's skin, with its sizes (fractions of the width), background, fonts, shadow and icons.
	 */
	protected Rainbow_11(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float width, float height, int background, float iconSize, float iconLeft,
			float temperatureLeft, float temperatureSize, Typeface temperatureTypeface, float citySize, Typeface cityTypeface, boolean shadow, SkinsUtils.WeatherIconType iconType) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		mIconType = iconType;
		// Width and height are fractions of the screen width: 1 x 1080 = 1080 and 0.22 x 1080 =
		// 237 (237.6 truncated).
		setSkinBackgroundParams((int) (mWidthScreen * width), (int) (mWidthScreen * height), background);
		mIcon = addWeatherIconAtLeft(iconSize, iconLeft);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The temperature sits right of the view with id 1 and takes id 2 itself. The city's rule
		// in cityParams refers to that id 2.
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins((int) (mWidthScreen * temperatureLeft), 0, 0, 0);
		mTemperature = initSkinLabel(temperatureSize, Gravity.NO_GRAVITY, temperatureTypeface, temperatureParams, shadow, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		// cityParams() is called from inside this constructor, so an override runs before the
		// subclass's own field initialisers and constructor body. It can rely only on state that
		// SkinsBase has already set, such as mBackgroundMargin.
		mCity = initSkinLabel(citySize, Gravity.END, cityTypeface, cityParams(), shadow, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	/**
	 * Where the city stands: on the right, after the temperature (a long name shrinks to fit).
	 */
	protected RelativeLayout.LayoutParams cityParams() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Anchored both to the parent's right edge and to the temperature's right side, so the
		// city spans the gap between them. The Gravity.END passed in the constructor pushes its
		// text to the right within that span.
		cityParams.addRule(RelativeLayout.RIGHT_OF, 2);
		cityParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cityParams.setMargins(0, 0, mBackgroundMargin, 0);
		return cityParams;
	}

	/**
	 * Override point for other place text. By default it returns the city uppercased with the
	 * default locale.
	 */
	protected String cityText() {
		return mLocalizationModel.getCity().toUpperCase();
	}

	@Override
	public void displayText() {
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), mIconType, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(cityText());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
