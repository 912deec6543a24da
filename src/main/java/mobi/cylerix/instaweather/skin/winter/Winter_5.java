/*
 * Builds a weather overlay strip with four labels pinned to the corners of mSkinBackground:
 * elevation top-left, temperature top-right, wind with an icon bottom-left, and city bottom-right.
 * The constructor passes everything to SkinsBase, sizes the strip from the screen width, and then
 * creates the labels. Later, displayText fills the labels from mLocalizationModel and
 * mWeatherModel, and detectOnTouch ties three of them to touch actions. Both methods read the
 * label fields, so they rely on the constructor having run addViews first.
 */
package mobi.cylerix.instaweather.skin.winter;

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
 * Skin Winter #5 (IW_skins_winter_2): Altitude and temperature for the slopes.
 */
public class Winter_5 extends SkinsBase {

	/**
	 * The label fields are assigned only in addViews, so they stay null until the constructor
	 * reaches that call.
	 */
	private TextView mElevation;
	private TextView mTemperature;
	private TextView mWind;
	private TextView mCity;

	public Winter_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip is as wide as the screen and 30% of that width tall; at 1080 px wide it is
		// (int)(1080 * 0.3f) = 324 px. It is configured before addViews so the labels are added to
		// a background that is already set up.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams elevationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		elevationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		elevationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The inset scales with screen width; at 1080 px, (int)(1080 * 0.03f) = (int)32.4 = 32 px.
		// The bottom labels use the same value as their bottom margin, so all four corners are
		// inset alike.
		elevationParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mElevation = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), elevationParams, false, true, 0, 0, 0, 0);
		// Ids 1 to 4 are distinct within mSkinBackground. Every label in this strip is placed
		// against the parent's edges only, never relative to another label.
		mElevation.setId(1);
		mSkinBackground.addView(mElevation);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.setMargins(0, (int) (mWidthScreen * 0.03f), mBackgroundMargin, 0);
		mTemperature = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams windParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		windParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		windParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.03f));
		mWind = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), windParams, false, true, 0, 0, 0, 0);
		// The icon is square and sized to the label's own text size, so this call must come after
		// initSkinLabel has built mWind. The icon sits to the left of the text, with a gap of 2%
		// of screen width (21 px at 1080).
		setDrawableIcons(mWind, R.drawable.skin_wind_icon, (int) mWind.getTextSize(), (int) mWind.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mWind.setId(3);
		mSkinBackground.addView(mWind);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.03f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Each call rebuilds every text from the current model values, so calling it again after
		// the models change refreshes the strip.
		mElevation.setText(SkinsUtils.setElevationUnit(mLocalizationModel.getElevation()));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The wind text is the speed string from setSpeedUnit, one space, then getWindDir
		// unchanged.
		mWind.setText((SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true) + " " + mWeatherModel.getWindDir()));
		// getCity must return non-null here because toUpperCase is called on its result.
		// Uppercasing uses the default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The elevation label is not registered here, so this method attaches no touch action to
		// it. The other three map to the temperature, units and city actions.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mWind, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
