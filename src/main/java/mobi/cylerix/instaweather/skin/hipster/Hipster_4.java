/*
 * Builds a weather overlay strip as a subclass of SkinsBase. The constructor sizes and tints the
 * strip, then addViews creates three labels and adds them to mSkinBackground, placing each against
 * a sibling through view ids. displayText fills the labels from the formatted year,
 * mLocalizationModel and mWeatherModel, and detectOnTouch registers the city and temperature with
 * mDetectTouchSkin. Both overrides read the label fields, so they only work after the constructor
 * has run addViews.
 */
package mobi.cylerix.instaweather.skin.hipster;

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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #4 (HIPSTER_04): The year turned on its side beside the place.
 */
public class Hipster_4 extends SkinsBase {

	private TextView mYear;
	private TextView mCity;
	private TextView mTemperature;

	public Hipster_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.34 of the screen width, so a 1080 px wide screen gives (int) 367.2 = 367
		// px. It reads mWidthScreen, the base-class field, so it must come after the super call.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams yearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		yearParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		yearParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mYear = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), yearParams, false, true, 0, 0, 0, 0);
		// Rotation is applied only when drawing. RelativeLayout still measures the unrotated text,
		// so the city placed RIGHT_OF this label is offset by the horizontal text width and not by
		// the rotated one.
		mYear.setRotation(-90f);
		mYear.setId(1);
		mSkinBackground.addView(mYear);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Id 1 is the year label set above. The ids 1 to 3 must stay distinct within
		// mSkinBackground, or these rules resolve to the wrong sibling.
		cityParams.addRule(RelativeLayout.RIGHT_OF, 1);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// On a 1080 px screen this is a 21 px left margin and a 43 px top margin.
		cityParams.setMargins((int) (mWidthScreen * 0.02f), (int) (mWidthScreen * 0.04f), 0, 0);
		mCity = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mYear.setText(getFormattedDate(SkinsBase.FormattedDate.YEAR));
		// Kerning is applied before upper-casing, so toUpperCase works on the string that
		// kerningOn returns.
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
		// The temperature and humidity share this label, joined by two spaces, so one touch target
		// covers both.
		mTemperature.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + "  " + mWeatherModel.getHumidity()));
	}

	@Override
	public void detectOnTouch() {
		// Only the city and temperature are registered, so the rotated year gets no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
