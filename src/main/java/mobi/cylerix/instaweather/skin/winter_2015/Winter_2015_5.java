/*
 * Builds a centred skin of three stacked labels over the colour resource transparent_black_20: the
 * place's elevation, the pressure, and the city name in capitals. Elevation and city come from the
 * localization model and pressure from the weather model, all read only when displayText runs.
 * Only the pressure and city labels react to touch; the elevation label is not registered.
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
 * Skin Winter #5 (Winter_2015_5): Winter at altitude: elevation and pressure.
 */
public class Winter_2015_5 extends SkinsBase {

	private TextView mElevation;
	private TextView mPressure;
	private TextView mCity;

	public Winter_2015_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.38f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams elevationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		elevationParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		elevationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A label centred horizontally takes no side margin, unlike the left- or right-aligned
		// winter skins, which pass mBackgroundMargin. Only the width-scaled top margin moves it,
		// for example (int)(1080 * 0.03f) = 32 pixels.
		elevationParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mElevation = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), elevationParams, true, true, 0, 0, 0, 0);
		mElevation.setTextColor(Color.parseColor("#bbdefb"));
		mElevation.setId(1);
		mSkinBackground.addView(mElevation);

		RelativeLayout.LayoutParams pressureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pressureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// CENTER_HORIZONTAL together with BELOW centres each lower label on its own width, so
		// lines of different lengths stay centred under one another.
		pressureParams.addRule(RelativeLayout.BELOW, 1);
		mPressure = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProLightTypeface(mContext), pressureParams, true, true, 0, 0, 0, 0);
		mPressure.setTextColor(Color.parseColor("#e1f5fe"));
		mPressure.setId(2);
		mSkinBackground.addView(mPressure);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#eceff1"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The elevation is formatted without the boolean that the pressure call takes. All three
		// values are read fresh on each call, so a change in either model shows only after
		// displayText runs again.
		mElevation.setText(SkinsUtils.setElevationUnit(mLocalizationModel.getElevation()));
		mPressure.setText(SkinsUtils.setPressureUnit(mWeatherModel.getPressure(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Pressure is registered with SET_UNITS and city with SET_CITY. Touching the elevation
		// does nothing in this skin.
		mDetectTouchSkin.onDetectTouchSkin(mPressure, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
