/*
 * Draws a centred column: a text label at the top, the coloured weather icon under it and the
 * temperature under that. The public constructor feeds fixed proportions, a background drawable,
 * sizes and fonts into a protected constructor so other skins can reuse the column. Ids 1→2→3
 * chain the views top to bottom. displayText shows the user's custom text when there is one,
 * otherwise a fixed greeting. Only the top label and the temperature react to touch.
 */
package mobi.cylerix.instaweather.skin.spring;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Spring #5 (_HELLOSPRING): "Hello spring" with the weather icon.
 */
public class Spring_5 extends SkinsBase {

	protected TextView mHello;
	protected ImageView mIcon;
	protected TextView mTemperature;

	public Spring_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Defaults: full width, height 0.34 of the width, a drawable background, top margin 0.03
		// of the width, top label size 30, icon size 0.1, temperature size 22.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 1f, 0.34f, R.drawable.springishere,
				0.03f, 30, FontUtils.getFFDinProBoldTypeface(layout.getContext()), 0.1f, 22, FontUtils.getFFDinProMediumTypeface(layout.getContext()));
	}

	/**
	 * A centred column of another skin (a label on top, the icon, the temperature): its size, background, margin, fonts and sizes.
	 */
	protected Spring_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float width, float height, int background,
			float helloTop, float helloSize, Typeface helloTypeface, float iconSize, float temperatureSize, Typeface temperatureTypeface) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Both width and height are fractions of the screen width, so the box keeps its shape
		// across screens; for example 1 × 1080 by 0.34 × 1080 = 1080 × 367 px.
		setSkinBackgroundParams((int) (mWidthScreen * width), (int) (mWidthScreen * height), background);
		RelativeLayout.LayoutParams helloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		helloParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helloParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin is helloTop times the width, for example 0.03 × 1080 = 32 px.
		helloParams.setMargins(0, (int) (mWidthScreen * helloTop), 0, 0);
		mHello = initSkinLabel(helloSize, Gravity.NO_GRAVITY, helloTypeface, helloParams, false, true, 0, 0, 0, 0);
		mHello.setId(1);
		mSkinBackground.addView(mHello);

		// The icon's own params from initSkinWeatherIcon are cast to RelativeLayout.LayoutParams
		// on the next lines and extended with centring and BELOW 1, so that method must return
		// RelativeLayout params.
		mIcon = initSkinWeatherIcon(iconSize, 0, 0f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
		mIcon.setId(2);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Under the icon (id 2), which in turn sits under the top label (id 1).
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(temperatureSize, Gravity.NO_GRAVITY, temperatureTypeface, temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Custom text, when set, replaces the default label entirely.
		mHello.setText((hasCustomText() ? getCustomText() : "HELLO SPRING"));
		// The icon resource is chosen from the model's icon code in the COLORED icon set.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The top label opens text editing; the icon is not wired.
		mDetectTouchSkin.onDetectTouchSkin(mHello, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
