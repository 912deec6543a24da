/*
 * Builds a clock-style overlay: a large thin short time centered at the top, a line joining
 * temperature and condition below it, and the upper-cased city last. The three labels are chained
 * by BELOW rules on ids 1 and 2. displayText formats the time on each call, so the label shows the
 * time of the most recent call. Only the weather line and the city are registered for touch.
 */
package mobi.cylerix.instaweather.skin.lifestyle;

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
 * Skin Lifestyle #7 (WTHR-CLOCK): The weather clock: big time, weather below.
 */
public class Lifestyle_7 extends SkinsBase {

	private TextView mTime;
	private TextView mWeather;
	private TextView mCity;

	public Lifestyle_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.36 of the screen width, which is 388 px on a 1080 px screen. 0 is passed
		// as the background argument.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		timeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		timeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The time has no top margin, so the measured height of this size-70 label decides where
		// the rest of the stack begins.
		mTime = initSkinLabel(70, Gravity.NO_GRAVITY, FontUtils.getRobotoThinTypeface(mContext), timeParams, true, true, 0, 0, 0, 0);
		mTime.setId(1);
		mSkinBackground.addView(mTime);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(14, Gravity.NO_GRAVITY, FontUtils.getHelveticaLightTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mTime.setText(getFormattedDate(SkinsBase.FormattedDate.SHORT_TIME_FORMAT));
		// Joins the formatted temperature and the getWeather() text with " · ".
		mWeather.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mWeatherModel.getWeather()));
		// toUpperCase is called directly on getCity(), so a null city throws NullPointerException
		// here.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The time label gets no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mWeather, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
