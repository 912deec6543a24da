/*
 * Lays out a vertical gradient background holding a centred headline, the felt temperature below
 * it and the city below that. Each row hangs under the one before through ids 1, 2 and 3. The
 * public constructor fixes this skin's proportions and its amber headline. The protected one lets
 * other skins reuse the layout with their own height, headline size, headline top margin and
 * felt-temperature size, and override headline() to change the headline text. Only the headline
 * and the felt temperature go to animate; the headline and the city take touches.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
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
 * Skin Animated #2 (_anim_pustynia): Desert heat: the temperature shimmers.
 */
public class Animated_1_2 extends SkinBaseAnimated {

	protected TextView mHeadline;
	protected TextView mFeels;
	protected TextView mCity;

	public Animated_1_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Height 0.34 of the width, headline size 90 flush with the top, felt temperature size 18.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.34f, 90, 0f, 18);
		// Coloured only here, after the shared constructor has run, so subclasses that use the
		// protected constructor do not get this amber.
		mHeadline.setTextColor(Color.parseColor("#ffb300"));
	}

	/**
	 * A headline of another skin (its size and top margin) over the felt temperature and the city.
	 */
	protected Animated_1_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float height, float headlineSize, float headlineTop, float feelsSize) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * height), R.drawable.skin_bg_gradient_vertical);
		RelativeLayout.LayoutParams headlineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headlineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		headlineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// headlineTop is a fraction of the width: 0.05 on a 1080 px screen would be a 54 px top
		// margin.
		headlineParams.setMargins(0, (int) (mWidthScreen * headlineTop), 0, 0);
		mHeadline = initSkinLabel(headlineSize, Gravity.NO_GRAVITY, FontUtils.getFuturaComExtraBoldTypeface(mContext), headlineParams, false, true, 0, 0, 0, 0);
		mHeadline.setId(1);
		mSkinBackground.addView(mHeadline);

		RelativeLayout.LayoutParams feelsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		feelsParams.addRule(RelativeLayout.BELOW, 1);
		mFeels = initSkinLabel(feelsSize, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), feelsParams, false, true, 0, 0, 0, 0);
		mFeels.setId(2);
		mSkinBackground.addView(mFeels);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
		// Called last, once all three views exist; the city is not animated.
		animate(mHeadline, mFeels);
	}

	/**
	 * A hook for subclasses, called from displayText and not from the constructor, so an override
	 * can rely on its own class's fields being set.
	 */
	protected String headline() {
		return SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), false);
	}

	@Override
	public void displayText() {
		mHeadline.setText(headline());
		// Joins the localised feels-like string and the felt temperature with a single space.
		mFeels.setText((mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), true)));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mHeadline, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
