/*
 * Builds a centred three-line banner over a vertical gradient: a title, the city and country, and
 * today's high temperature. The constructor sizes the background and then adds the labels.
 * displayText fills them, and detectOnTouch maps each label to the setting it edits.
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
 * Skin Vacation #3 (SUMMER_ESCAPE): "Summer escape" with the place and the day's high.
 */
public class Vacation_3 extends SkinsBase {

	/**
	 * Title line, showing custom text when some is set and the fixed phrase otherwise.
	 */
	private TextView mTitle;
	private TextView mCity;
	/**
	 * Shows today's maximum, not the current temperature.
	 */
	private TextView mHigh;

	public Vacation_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The banner height is 32 % of the screen width; a 1080 px wide screen gives (int) 345.6 =
		// 345 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.32f), R.drawable.skin_bg_gradient_vertical);
		// Must run after setSkinBackgroundParams, because every label is added to mSkinBackground.
		addViews();
	}

	private void addViews() {
		// Each label gets its own LayoutParams, since a RelativeLayout rule set belongs to one
		// view.
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin is 3 % of the width: 32 px on a 1080 px screen.
		titleParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		// Id 1 is the anchor for the city's BELOW rule; changing it breaks the stacking.
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Stacks the city under the title by id, with no extra margin.
		cityParams.addRule(RelativeLayout.BELOW, 1);
		mCity = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		highParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Hangs the high under the city (id 2), with a 1 % gap: 10 px at 1080 px.
		highParams.addRule(RelativeLayout.BELOW, 2);
		highParams.setMargins(0, (int) (mWidthScreen * 0.01f), 0, 0);
		mHigh = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), highParams, false, true, 0, 0, 0, 0);
		mHigh.setId(3);
		mSkinBackground.addView(mHigh);
	}

	@Override
	public void displayText() {
		// hasCustomText decides between the user's text and the default title.
		mTitle.setText((hasCustomText() ? getCustomText() : "SUMMER ESCAPE"));
		mCity.setText(mLocalizationModel.getCityAndCountry());
		// Prefixes the localized "today" string and formats the maximum with the false flag.
		mHigh.setText((mContext.getString(R.string.today) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false)));
	}

	@Override
	public void detectOnTouch() {
		// The three registrations give each label its own action: editing the text, the city and
		// the temperature respectively.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mHigh, Constants.detectClickSkin.SET_TEMP);
	}
}
