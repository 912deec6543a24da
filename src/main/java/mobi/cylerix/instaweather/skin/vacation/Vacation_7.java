package mobi.cylerix.instaweather.skin.vacation;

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
 * Skin Vacation #7 (SKIN_THIN4): Four thin lines: city, weather, temperature and date.
 */
public class Vacation_7 extends SkinsBase {

	private TextView mCity;
	private TextView mWeather;
	private TextView mTemperature;
	private TextView mDate;

	public Vacation_7(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		weatherParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dateParams.addRule(RelativeLayout.BELOW, 3);
		dateParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mDate = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), dateParams, true, true, 0, 0, 0, 0);
		mDate.setId(4);
		mSkinBackground.addView(mDate);
	}

	@Override
	public void displayText() {
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		mWeather.setText(mWeatherModel.getWeather());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
