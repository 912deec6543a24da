/*
 * Builds a weather overlay strip showing a right-aligned stack of sunrise time, a sun-position
 * value and the temperature. The constructor sizes the strip, then addViews creates the labels
 * with explicit colors and chains them with BELOW rules through ids 1 and 2. displayText reads
 * sunrise, sunset and temperature from mWeatherModel and passes them through the base formatter
 * and SkinsUtils. detectOnTouch makes only the temperature touchable.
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

/**
 * Skin Winter #12 (Winter_2015_12): Winter sun: sunrise and the daylight left.
 */
public class Winter_2015_12 extends SkinsBase {

	private TextView mSunrise;
	private TextView mPosition;
	private TextView mTemperature;

	public Winter_2015_12(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip height is 32% of screen width, (int)345.6 = 345 px at 1080, over a color
		// resource background.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams sunriseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sunriseParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		// This label uses the largest first argument of these skins, 50, because it carries the
		// sunrise time as the headline.
		mSunrise = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getHeuristicaBoldItalicTypeface(mContext), sunriseParams, true, true, 0, 0, 0, 0);
		mSunrise.setTextColor(Color.parseColor("#bbdefb"));
		mSunrise.setId(1);
		mSkinBackground.addView(mSunrise);

		RelativeLayout.LayoutParams positionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		positionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Each lower line is right-aligned and chained under the previous id, so all three share
		// the right edge.
		positionParams.addRule(RelativeLayout.BELOW, 1);
		mPosition = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getRobotoThinTypeface(mContext), positionParams, true, true, 0, 0, 0, 0);
		mPosition.setTextColor(Color.parseColor("#e1f5fe"));
		mPosition.setId(2);
		mSkinBackground.addView(mPosition);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#eceff1"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The sunrise value goes through setTimeFormat from the base class, so its format follows
		// the base class rather than this skin.
		mSunrise.setText(setTimeFormat(mWeatherModel.getSunrise()));
		// Sunrise and sunset are passed together, so the result depends on both model values; it
		// is set as returned.
		mPosition.setText(SkinsUtils.getSunPosition(mWeatherModel.getSunrise(), mWeatherModel.getSunset()));
		// The bottom line carries the temperature, the only value here that a touch can act on.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The sunrise and position labels are not registered, so only the temperature responds.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
