/*
 * Builds a centered column of city, weather icon and a line that joins temperature and humidity.
 * addViews chains city (id 1), icon (id 2) and the bottom line (id 3) with BELOW rules and adds
 * them to mSkinBackground in that order. displayText fills all three, and detectOnTouch registers
 * the city and the bottom line.
 */
package mobi.cylerix.instaweather.skin.hipster;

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
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #9 (HIPSTER_09): The place under a hipster icon with the humidity.
 */
public class Hipster_9 extends SkinsBase {

	private TextView mCity;
	private ImageView mIcon;
	private TextView mHumidity;

	public Hipster_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.36 of the screen width, which is 388 px on a 1080 px screen. 0 is passed
		// as the background argument.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The only vertical margin in the column is 21 px above the city on a 1080 px screen.
		cityParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mCity = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		// The icon's existing layout params are cast to RelativeLayout.LayoutParams and changed in
		// place. The rules take effect because the view keeps that same params object. The cast
		// throws ClassCastException if the helper supplies any other params type.
		mIcon = initSkinWeatherIcon(0.1f, 0, 0f, 0f, 0f, 0f);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
		((RelativeLayout.LayoutParams) mIcon.getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
		mIcon.setId(2);
		mSkinBackground.addView(mIcon);

		RelativeLayout.LayoutParams humidityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		humidityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		humidityParams.addRule(RelativeLayout.BELOW, 2);
		mHumidity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), humidityParams, true, true, 0, 0, 0, 0);
		// id 3 has no rule that refers to it in this class.
		mHumidity.setId(3);
		mSkinBackground.addView(mHumidity);
	}

	@Override
	public void displayText() {
		mCity.setText(StringUtils.kerningOn(mLocalizationModel.getCity()).toUpperCase());
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.HIPSTER, mContext));
		// Despite its name, this label shows the temperature and the humidity joined by " / ", not
		// the humidity alone.
		mHumidity.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " / " + mWeatherModel.getHumidity()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		// The icon gets no touch action, and the bottom line is registered with SET_TEMP.
		mDetectTouchSkin.onDetectTouchSkin(mHumidity, Constants.detectClickSkin.SET_TEMP);
	}
}
