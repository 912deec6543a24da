package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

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
 * Skin Oxygen #1 (IM_HERE): "I'm here" with the city and the temperature.
 */
public class Oxygen_1 extends SkinsBase {

	private TextView mImHere;
	private TextView mCity;
	private TextView mTemperature;

	public Oxygen_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The card height is 30% of screen width, for example 324 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams imHereParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imHereParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		imHereParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The top offset is 3% of width, which is 32 px at 1080 after truncation.
		imHereParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mImHere = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), imHereParams, false, true, 0, 0, 0, 0);
		mImHere.setId(1);
		mSkinBackground.addView(mImHere);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.BELOW, 1);
		// stops before the temperature; the label shrinks a long name to fit
		cityParams.addRule(RelativeLayout.LEFT_OF, 3);
		cityParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mCity = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// ALIGN_TOP 2 lines the temperature's top edge up with the city's. RelativeLayout sorts
		// horizontal and vertical rules separately, so this vertical link and the city's
		// horizontal LEFT_OF 3 do not form a cycle.
		temperatureParams.addRule(RelativeLayout.ALIGN_TOP, 2);
		temperatureParams.setMargins(0, 0, mBackgroundMargin, 0);
		mTemperature = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		// Id 3 is the target of the city's LEFT_OF rule, so it must not change on its own.
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// Custom text, when present, fully replaces the default line.
		mImHere.setText((hasCustomText() ? getCustomText() : "I'M HERE"));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// All three labels are touchable, and the top line maps to SET_TEXT to match the
		// custom-text branch.
		mDetectTouchSkin.onDetectTouchSkin(mImHere, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
