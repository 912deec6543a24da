/*
 * Draws a badge centred on a strip 42% of the screen width tall: a weather icon at the top, the
 * temperature below it and the city below that, with both text labels in the same green. The base
 * helper makes the icon, which then gets centring rules here, and each label hangs below the
 * previous view by id (1, then 2). displayText picks the icon in the hipster style and passes the
 * city through kerningOn before upper-casing it. Taps on the temperature and the city go to their
 * actions.
 */
package mobi.cylerix.instaweather.skin.hipster;

import android.graphics.Color;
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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #1 (HIPSTER_01): A hipster badge: icon in a circle, temperature under it.
 */
public class Hipster_1 extends SkinsBase {

	private ImageView mIcon;
	private TextView mTemperature;
	private TextView mCity;

	public Hipster_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.42f), 0);
		addViews();
	}

	private void addViews() {
		// Only the icon's layout params are relied on here; the next lines cast them to
		// RelativeLayout.LayoutParams, which throws ClassCastException if the helper sets another
		// type.
		mIcon = initSkinWeatherIcon(0.16f, 0, 0f, 0.02f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mIcon.setId(1);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The temperature hangs below the icon through id 1, so the icon must keep that id.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		// Color.parseColor parses the hex string here and throws IllegalArgumentException on a
		// malformed one. Every label in this skin repeats the same value, so changing the colour
		// means changing each one.
		mTemperature.setTextColor(Color.parseColor("#00d473"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The city hangs below the temperature through id 2.
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#00d473"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.HIPSTER, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// kerningOn runs before toUpperCase, so the upper-casing covers whatever kerningOn
		// returns.
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
