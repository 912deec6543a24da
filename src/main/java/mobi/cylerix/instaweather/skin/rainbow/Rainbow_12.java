/*
 * Shows the city, the weather and the temperature as three left-aligned lines, each in its own
 * text colour, on a full-width band. A coloured weather icon is centred vertically at the right
 * edge. The three lines are chained by BELOW rules on ids 1 and 2, while the icon is positioned by
 * rules added after initSkinWeatherIcon returns. displayText fills every view from the models, and
 * only the city and the temperature respond to touch.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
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
 * Skin Rainbow #12 (kmamil_640): Place, weather and temperature on coloured lines.
 */
public class Rainbow_12 extends SkinsBase {

	private TextView mCity;
	private TextView mWeather;
	private TextView mTemperature;
	private ImageView mIcon;

	public Rainbow_12(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// At 1080 px the band is 1080 x 324 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// mBackgroundMargin gives all three lines the same left edge. Only the top line gets an
		// extra top margin of 0.02 x width (21 px at 1080).
		cityParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mCity = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#ff4081"));
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		weatherParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#69f0ae"));
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		temperatureParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mTemperature = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#40c4ff"));
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);

		// The rules on the next two lines edit the returned layout params in place. The cast
		// requires initSkinWeatherIcon to give the view RelativeLayout.LayoutParams; any other
		// type throws ClassCastException there.
		mIcon = initSkinWeatherIcon(0.14f, 0, 0f, 0f, 0.05f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		mIcon.setId(4);
		mSkinBackground.addView(mIcon);
	}

	@Override
	public void displayText() {
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		// The weather text is uppercased too, so both upper lines are in capitals while the
		// temperature keeps the form setTemperatureDegree gives it.
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.COLORED, mContext));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		// The weather line and the icon get no touch handler.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
