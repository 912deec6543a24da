/*
 * Builds a weather overlay strip with a left-hand column of three stacked labels (date, weather
 * description, feels-like temperature) and the city pinned bottom-right. The constructor sizes the
 * strip and creates the labels. displayText fills them from the date formatter and the two models,
 * and detectOnTouch makes the feels-like and city labels touchable. The column depends on ids 1
 * and 2, which later labels reference through BELOW rules.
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
 * Skin Winter #6 (IW_skins_winter_3): Snow day: date, weather and the felt cold.
 */
public class Winter_6 extends SkinsBase {

	private TextView mDate;
	private TextView mWeather;
	private TextView mFeels;
	private TextView mCity;

	public Winter_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip height is 34% of screen width; at 1080 px that is (int)367.2 = 367 px. The
		// background is a vertical gradient drawable rather than a color.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), R.drawable.skin_bg_gradient_vertical);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dateParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mDate = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), dateParams, false, true, 0, 0, 0, 0);
		// Id 1 is the anchor for the weather label's BELOW rule, so changing it without updating
		// that rule breaks the stack.
		mDate.setId(1);
		mSkinBackground.addView(mDate);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// BELOW places this label directly under the date. Reusing mBackgroundMargin on the left
		// keeps the column's left edges aligned.
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		weatherParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mWeather = initSkinLabel(26, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams feelsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		feelsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// This stacks under id 2, the weather label, completing the three-line column.
		feelsParams.addRule(RelativeLayout.BELOW, 2);
		feelsParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mFeels = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), feelsParams, false, true, 0, 0, 0, 0);
		mFeels.setId(3);
		mSkinBackground.addView(mFeels);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The city ignores the column and is pinned bottom-right, inset 3% of width from the
		// bottom (32 px at 1080).
		cityParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.03f));
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(4);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The date uses the DAY_AND_SHORT_MONTH pattern and is then uppercased in the default
		// locale.
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.DAY_AND_SHORT_MONTH).toUpperCase());
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
		// The text is the localized feels_like string, one space, then the formatted feels-like
		// temperature.
		mFeels.setText((mContext.getString(R.string.feels_like) + " " + SkinsUtils.setTemperatureDegree(mWeatherModel.getFeelsLike(), true)));
		// The city is shown as returned, without the uppercasing applied to the date and weather
		// labels.
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		// The date and weather labels are not registered, so only these two respond to touch
		// through this method.
		mDetectTouchSkin.onDetectTouchSkin(mFeels, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
