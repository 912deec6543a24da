/*
 * Builds a centred three-line snow banner: a title, the temperature and the city stacked by ids 1
 * to 3 over the ski-snow drawable. All three labels are recoloured to the same hex colour after
 * initSkinLabel creates them.
 */
package mobi.cylerix.instaweather.skin.winter;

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
 * Skin Winter #1 (fresh-snow): "Fresh snow" over the place and the temperature.
 */
public class Winter_1 extends SkinsBase {

	/**
	 * Title that shows custom text or the fixed phrase.
	 */
	private TextView mTitle;
	private TextView mTemperature;
	private TextView mCity;

	public Winter_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 34 % of the width: 367 px at 1080 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.drawable.skin_ski_snow);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The title's top margin is 3 % of the width: 32 px on a 1080 px screen.
		titleParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mTitle = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		// setTextColor runs after initSkinLabel, so it overrides whatever colour the label was
		// created with.
		mTitle.setTextColor(Color.parseColor("#0d47a1"));
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Puts the temperature under the title (id 1).
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#0d47a1"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Puts the city under the temperature (id 2).
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		// The same colour string is parsed for each label; changing one without the others would
		// split the scheme.
		mCity.setTextColor(Color.parseColor("#0d47a1"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// With custom text set, the user's text replaces the default title.
		mTitle.setText((hasCustomText() ? getCustomText() : "FRESH SNOW"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// The city is uppercased with the default locale.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Every label is tappable, each with its own action.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
