/*
 * Builds a centred three-line winter greeting over the snowboard drawable: a title, the long
 * weekday name and the temperature stacked by ids 1 to 3. The day line is not tappable.
 */
package mobi.cylerix.instaweather.skin.winter;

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
 * Skin Winter #4 (hello-winter): "Hello winter" with the day and the temperature.
 */
public class Winter_4 extends SkinsBase {

	/**
	 * Title showing custom text or the fixed phrase.
	 */
	private TextView mHello;
	/**
	 * Today's weekday name.
	 */
	private TextView mDay;
	private TextView mTemperature;

	public Winter_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 36 % of the width: 388 px at 1080 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), R.drawable.skin_snowboard_snow);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams helloParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		helloParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		helloParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top margin is 3 % of the width, as in the other banner skins: 32 px at 1080 px.
		helloParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mHello = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), helloParams, false, true, 0, 0, 0, 0);
		mHello.setId(1);
		mSkinBackground.addView(mHello);

		RelativeLayout.LayoutParams dayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Puts the weekday under the title (id 1).
		dayParams.addRule(RelativeLayout.BELOW, 1);
		mDay = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), dayParams, false, true, 0, 0, 0, 0);
		mDay.setId(2);
		mSkinBackground.addView(mDay);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Puts the temperature under the weekday (id 2).
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		// The temperature is the largest text (34), above the title's 30.
		mTemperature = initSkinLabel(34, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		// The fallback title is used when there is no custom text.
		mHello.setText((hasCustomText() ? getCustomText() : "HELLO WINTER"));
		// LONG_DAY_OF_WEEK gives the full weekday name from SkinsBase.
		mDay.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Only the title and the temperature are tappable.
		mDetectTouchSkin.onDetectTouchSkin(mHello, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
