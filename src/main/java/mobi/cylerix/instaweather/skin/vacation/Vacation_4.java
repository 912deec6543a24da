package mobi.cylerix.instaweather.skin.vacation;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Vacation #4 (BLUE-BAR): A blue bar with the icon, the temperature and the city.
 */
public class Vacation_4 extends SkinsBase {

	private ImageView mIcon;
	private TextView mTemperature;
	private TextView mCity;

	public Vacation_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.18f), R.color.transparent_cyan_80);
		addViews();
	}

	private void addViews() {
		mIcon = initSkinWeatherIcon(0.11f, 0, 0.04f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		mIcon.setId(1);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.RIGHT_OF, 1);
		temperatureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		temperatureParams.setMargins((int) (mWidthScreen * 0.03f), 0, 0, 0);
		mTemperature = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cityParams.setMargins(0, 0, mBackgroundMargin, 0);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.UNCOLORED, mContext));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
