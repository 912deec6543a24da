/*
 * Puts city, temperature and weather into one centred text line on a thin full-width band that is
 * 12% of the width high. Because a single TextView holds everything, a long city or weather text
 * only widens that one line. Tapping anywhere on it opens the city setting.
 */
package mobi.cylerix.instaweather.skin.spring;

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
 * Skin Spring #1 (_1LINE): Everything on one line.
 */
public class Spring_1 extends SkinsBase {

	private TextView mLine;

	public Spring_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// At 1080 px wide the band is 1080 x 129 px (129.6 truncated).
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.12f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mLine = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), lineParams, false, true, 0, 0, 0, 0);
		mLine.setId(1);
		mSkinBackground.addView(mLine);
	}

	@Override
	public void displayText() {
		// Parts are separated by two spaces. City and weather are uppercased, and the temperature
		// comes as setTemperatureDegree formats it.
		mLine.setText((mLocalizationModel.getCity().toUpperCase() + "  " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + "  " + mWeatherModel.getWeather().toUpperCase()));
	}

	@Override
	public void detectOnTouch() {
		// The only touch target, so temperature and weather have no tap action of their own.
		mDetectTouchSkin.onDetectTouchSkin(mLine, Constants.detectClickSkin.SET_CITY);
	}
}
