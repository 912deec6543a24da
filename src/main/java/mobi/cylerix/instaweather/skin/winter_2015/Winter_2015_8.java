/*
 * Builds a centred skin of three stacked labels over a vertical gradient drawable: the day's
 * maximum temperature, the minimum below it in a smaller size, and the city in capitals. The
 * constructor builds the labels from top to bottom and displayText fills them from the two models.
 * detectOnTouch registers only the city, so neither temperature is touchable.
 */
package mobi.cylerix.instaweather.skin.winter_2015;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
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
 * Skin Winter #8 (Winter_2015_8): Winter's high and low.
 */
public class Winter_2015_8 extends SkinsBase {

	private TextView mHigh;
	private TextView mLow;
	private TextView mCity;

	public Winter_2015_8(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is about 34 percent of the width, truncated: a 720-pixel-wide screen gives
		// (int)(720 * 0.34) = 244.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.33999999999999997f), R.drawable.skin_bg_gradient_vertical);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams highParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		highParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		highParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// A centred label needs no side margin. Only the top margin, 3 percent of the width,
		// places it, for example (int)(720 * 0.03f) = 21 pixels.
		highParams.setMargins(0, (int) (mWidthScreen * 0.03f), 0, 0);
		mHigh = initSkinLabel(50, Gravity.NO_GRAVITY, FontUtils.getHelveticaNeueUltralightTypeface(mContext), highParams, true, true, 0, 0, 0, 0);
		mHigh.setTextColor(Color.parseColor("#e3f2fd"));
		mHigh.setId(1);
		mSkinBackground.addView(mHigh);

		RelativeLayout.LayoutParams lowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lowParams.addRule(RelativeLayout.BELOW, 1);
		mLow = initSkinLabel(28, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), lowParams, true, true, 0, 0, 0, 0);
		mLow.setTextColor(Color.parseColor("#b3e5fc"));
		mLow.setId(2);
		mSkinBackground.addView(mLow);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getHeuristicaItalicTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#ffffff"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// Max and min are both formatted with false, so they read as a matching pair. The current
		// temperature is not shown in this skin.
		mHigh.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), false));
		mLow.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), false));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Only the city is registered, with SET_CITY. The high and low labels have no touch
		// action.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
