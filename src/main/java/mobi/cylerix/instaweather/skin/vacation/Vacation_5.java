/*
 * Builds a "temperature versus feels-like" bar: the current temperature on the left, a custom or
 * "VS" word in the centre, the feels-like value on the right, and the city along the bottom. Ids 1
 * to 4 are set in addViews, and displayText fills the labels.
 */
package mobi.cylerix.instaweather.skin.vacation;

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
 * Skin Vacation #5 (VERSUS): The temperature here versus how it feels.
 */
public class Vacation_5 extends SkinsBase {

	/**
	 * Left label holding the current temperature, id 1.
	 */
	private TextView mHere;
	private TextView mVersus;
	/**
	 * Right label holding the feels-like text, id 3. It is not registered in detectOnTouch, so
	 * taps on it do nothing here.
	 */
	private TextView mFeels;
	private TextView mCity;

	public Vacation_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The bar height is 30 % of the width: 324 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		// addSideLabel places the label against the left edge with id 1, size 48 and the bold
		// face.
		mHere = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 48, FontUtils.getGothamBoldTypeface(mContext), false);

		RelativeLayout.LayoutParams versusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centred in the whole bar, so the word stays in the middle whatever the widths of the
		// side labels.
		versusParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mVersus = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), versusParams, false, true, 0, 0, 0, 0);
		// Id 2 sits between the side labels' ids 1 and 3, so the four views keep distinct ids.
		mVersus.setId(2);
		mSkinBackground.addView(mVersus);

		// The right label uses a smaller size (22) than the left one (48), because it carries the
		// extra "feels like" words.
		mFeels = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 22, FontUtils.getGothamMediumTypeface(mContext), false);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// A bottom margin of 2 % of the width keeps the city off the edge: 21 px at 1080 px.
		cityParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Both temperatures are formatted with the true flag, so the two sides read alike.
		mHere.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mVersus.setText((hasCustomText() ? getCustomText() : "VS"));
		// The localized "feels like" string and the value are joined with a space.
		mFeels.setText((mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), true)));
		// toUpperCase without an argument uses the default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature, the centre word and the city are tappable.
		mDetectTouchSkin.onDetectTouchSkin(mHere, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mVersus, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
