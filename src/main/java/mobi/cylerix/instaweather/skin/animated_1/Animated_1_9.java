/*
 * Draws a strip with an animated decorative text line at the top, the temperature under it and the
 * city under that, all centred. The public constructor passes the snow defaults to the protected
 * one and then recolours the temperature and city. Subclasses call the protected constructor
 * directly with their own height, background, decoration style and default text, so that
 * recolouring never reaches them. The protected constructor calls decorationParams() and
 * temperatureParams(), which subclasses may override to move those two labels; the city always
 * stays BELOW id 2. displayText() shows the user's custom text in the decoration line when there
 * is one.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinBaseAnimated;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Animated #9 (_anim_snieg): Snow: the temperature and flakes drifting.
 */
public class Animated_1_9 extends SkinBaseAnimated {

	private TextView mFlakes;
	private TextView mTemperature;
	private TextView mCity;
	/**
	 * Fallback text for the decoration line, used whenever hasCustomText() is false. It is final
	 * and set once, by the protected constructor.
	 */
	private final String mDefaultText;

	public Animated_1_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Snow defaults: a height of 0.36 of the width, decoration size 30 and temperature size
		// 50.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.36f, R.color.transparent_white_80,
				30, FontUtils.getFFDinProLightTypeface(layout.getContext()), "#90caf9", 50, "* * * * *");
		// This runs after the protected constructor has built the labels, so the colours override
		// whatever initSkinLabel set. They apply to this class only.
		mTemperature.setTextColor(Color.parseColor("#1565c0"));
		mCity.setTextColor(Color.parseColor("#1565c0"));
	}

	/**
	 * An animated text of another skin (its size, font, colour and text unless the user gives one) over the temperature and the city.
	 */
	protected Animated_1_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float height, int background,
			float decorationSize, Typeface decorationTypeface, String decorationColor, float temperatureSize, String defaultText) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Assigned first, so the value is in place before any later display call reads it.
		mDefaultText = defaultText;
		// The height argument is a fraction of the screen width: 0.36 on a 1080 px screen gives
		// (int) 388.8 = 388 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * height), background);
		// decorationParams() is overridable and runs during construction, before any subclass
		// field initialisers. Overrides may therefore use only state that the base constructors
		// set, such as mWidthScreen and mBackgroundMargin.
		mFlakes = initSkinLabel(decorationSize, Gravity.NO_GRAVITY, decorationTypeface, decorationParams(), false, true, 0, 0, 0, 0);
		// Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
		// decorationColor must be a valid colour string.
		mFlakes.setTextColor(Color.parseColor(decorationColor));
		mFlakes.setId(1);
		mSkinBackground.addView(mFlakes);

		mTemperature = initSkinLabel(temperatureSize, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams(), false, true, 0, 0, 0, 0);
		// Id 2 is the anchor for the city's BELOW rule below.
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
		// Only the decoration line is animated, and the call comes last, after all three labels
		// are attached.
		animate(mFlakes);
	}

	protected RelativeLayout.LayoutParams decorationParams() {
		RelativeLayout.LayoutParams flakesParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		flakesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		flakesParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		return flakesParams;
	}

	protected RelativeLayout.LayoutParams temperatureParams() {
		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the temperature under the decoration line by referring to its id 1.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		return temperatureParams;
	}

	@Override
	public void displayText() {
		// The user's custom text takes precedence; otherwise the default text passed to the
		// constructor is shown.
		mFlakes.setText((hasCustomText() ? getCustomText() : mDefaultText));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The city is uppercased with the default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature and city labels are touch targets; the decoration line is not.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
