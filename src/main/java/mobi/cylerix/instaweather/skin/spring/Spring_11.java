/*
 * Centres three lines on a full-width band that is 36% of the width high, with 0 passed as
 * background: a large title, the date, and a temperature · city line. The lines are chained top to
 * bottom through BELOW rules on ids 1 and 2. The title falls back to a fixed phrase when no custom
 * text is set, and tapping it opens SET_TEXT, while the bottom line opens SET_TEMP.
 */
package mobi.cylerix.instaweather.skin.spring;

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
 * Skin Spring #11 (IW_skins_ITSSPRING-1): "It's spring" written large with the date.
 */
public class Spring_11 extends SkinsBase {

	private TextView mIts;
	private TextView mDate;
	private TextView mTemperature;

	public Spring_11(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// At 1080 px the band is 1080 x 388 px (388.8 truncated).
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.36f), 0);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams itsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		itsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		itsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		itsParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		// The fifth argument is the shadow flag, the position where Rainbow_11 passes its shadow
		// parameter, and it is set for every line of this skin.
		mIts = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getFuturaComExtraBoldTypeface(mContext), itsParams, true, true, 0, 0, 0, 0);
		mIts.setTextColor(Color.parseColor("#c6ff00"));
		mIts.setId(1);
		mSkinBackground.addView(mIts);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dateParams.addRule(RelativeLayout.BELOW, 1);
		mDate = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), dateParams, true, true, 0, 0, 0, 0);
		mDate.setId(2);
		mSkinBackground.addView(mDate);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mIts.setText((hasCustomText() ? getCustomText() : "IT'S SPRING"));
		// The date style comes from SkinsBase.FormattedDate. The date line gets no touch handler.
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.MEDIUM_DATE_FORMAT));
		// Unlike the title, which is shown as entered, and the uppercased cities of other skins,
		// the city here keeps its original case.
		mTemperature.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mLocalizationModel.getCity()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mIts, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
