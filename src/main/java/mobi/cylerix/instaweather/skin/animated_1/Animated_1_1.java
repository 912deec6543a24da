/*
 * Builds a band 0.36 of the width tall with a coloured weather icon on the left, a large
 * temperature beside it and the upper-cased city under the temperature, then hands all three to
 * the animated base. The constructor creates every view before calling animate. displayText later
 * fills them from the weather and location models. The temperature and the city are registered as
 * touch targets; the icon is not.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import android.view.Gravity;
import android.widget.ImageView;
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
 * Skin Animated #1 (_anim_form): Shapes of the weather fading in turn.
 */
public class Animated_1_1 extends SkinBaseAnimated {

	private ImageView mIcon;
	private TextView mTemperature;
	private TextView mCity;

	public Animated_1_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is a fixed share of the width: a 1080 px screen gives a 388 px tall
		// background.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
		animate(mIcon, mTemperature, mCity);
	}

	private void addViews() {
		mIcon = addWeatherIconAtLeft(0.16f, 0.05f);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Resolves against the sibling in mSkinBackground with id 1; nothing in this class assigns
		// id 1, so the temperature's place depends on the view that carries it.
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.setMargins((int) (mWidthScreen * 0.04f), (int) (mWidthScreen * 0.04f), 0, 0);
		mTemperature = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		// Id 2 is what the city's ALIGN_LEFT and BELOW rules point to, so changing it moves the
		// city.
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Picks from the COLORED icon set, where Animated_1_7 uses UNCOLORED.
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// getCity must not return null, or toUpperCase throws; the upper-casing follows the
		// default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
