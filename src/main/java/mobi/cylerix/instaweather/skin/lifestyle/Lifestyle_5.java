/*
 * Builds a strip with a short lead-in and a large weather description at the top left, the city at
 * the bottom left and the temperature at the bottom right. addViews chains the description BELOW
 * id 1. The two bottom labels are pinned to the parent's bottom corners and do not depend on the
 * top pair. displayText fills the lead-in from custom text or a default, derives the description
 * from the weather icon code and upper-cases the city. detectOnTouch registers every label except
 * the description.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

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
 * Skin Lifestyle #5 (FUCKING-WEATHER): The weather, said strongly.
 */
public class Lifestyle_5 extends SkinsBase {

	private TextView mIts;
	private TextView mDescription;
	private TextView mTemperature;
	private TextView mCity;

	public Lifestyle_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.36 of the screen width, which is 388 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams itsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		itsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		itsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The 21 px top margin on a 1080 px screen applies only to the lead-in. The description
		// follows it through the BELOW rule.
		itsParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mIts = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), itsParams, false, true, 0, 0, 0, 0);
		mIts.setId(1);
		mSkinBackground.addView(mIts);

		RelativeLayout.LayoutParams descriptionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		descriptionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		descriptionParams.addRule(RelativeLayout.BELOW, 1);
		// This label has no top margin, so it sits directly under the lead-in.
		descriptionParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mDescription = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFuturaCondensedExtraBoldTypeface(mContext), descriptionParams, false, true, 0, 0, 0, 0);
		mDescription.setId(2);
		mSkinBackground.addView(mDescription);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The right margin of mBackgroundMargin mirrors the city's left inset. The 21 px bottom
		// margin on a 1080 px screen matches the city's, so both keep the same distance from the
		// bottom edge.
		temperatureParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mTemperature = initSkinLabel(24, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The city uses the same bottom margin as the temperature but is pinned to the opposite
		// corner.
		cityParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mIts.setText((hasCustomText() ? getCustomText() : "IT'S"));
		// The description is derived from the weather icon code, not from getWeather(), and "
		// WEATHER" is appended, so a description X becomes "X WEATHER".
		mDescription.setText((SkinsUtils.getWeatherDescription(mWeatherModel.getWeatherIcon(), false) + " WEATHER"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		// toUpperCase is called directly on getCity(), so a null city throws NullPointerException
		// here.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The description label is not registered, so only these three labels respond to touch.
		mDetectTouchSkin.onDetectTouchSkin(mIts, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
