/*
 * Places four labels in the corners of a vertically graded panel: UV with an icon at the top left,
 * temperature at the top right, weather at the bottom left and city at the bottom right. Each
 * label is pinned to two parent edges with the background margin and a 2% width vertical margin.
 * None refers to another by id. displayText fills them and shows a dash when the model reports no
 * UV value. Only the temperature and city respond to touch.
 */
package mobi.cylerix.instaweather.skin.summer;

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
 * Skin Summer #11 (SUMMER_OKULARY_1): Sunglasses weather: the UV and the sun.
 */
public class Summer_11 extends SkinsBase {

	private TextView mUv;
	private TextView mTemperature;
	private TextView mWeather;
	private TextView mCity;

	public Summer_11(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 30% of the screen width (1080 → 324 px), with a vertical gradient as the
		// background.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_vertical);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams uvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		uvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		uvParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		uvParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mUv = initSkinLabel(36, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), uvParams, false, true, 0, 0, 0, 0);
		// The icon is sized from the label's pixel text size after initSkinLabel, so it tracks the
		// size-36 text. It is padded by 2% of the width.
		setDrawableIcons(mUv, R.drawable.skin_uv_icon, (int) mUv.getTextSize(), (int) mUv.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mUv.setId(1);
		mSkinBackground.addView(mUv);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top right corner, on the same band as the UV label.
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		temperatureParams.setMargins(0, (int) (mWidthScreen * 0.02f), mBackgroundMargin, 0);
		mTemperature = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Bottom corners use the bottom margin instead of the top one, so the lower pair mirrors
		// the upper pair.
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		weatherParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(3);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// The city and weather labels are positioned only from opposite parent edges, so very long
		// texts could reach each other; neither is bounded by the other.
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// A missing UV value shows "-" alone. Otherwise the value is followed by " UV", for
		// example 7 gives "7 UV".
		mUv.setText((WeatherModel.isValueNotAvailable(mWeatherModel.getUV()) ? "-" : mWeatherModel.getUV() + " UV"));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mWeather.setText(mWeatherModel.getWeather());
		// The city is upper-cased while the weather text keeps the model's case.
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// The UV and weather labels have no touch handler.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
