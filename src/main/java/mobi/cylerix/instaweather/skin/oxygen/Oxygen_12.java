/*
 * Builds a city card: the city in large type at the top-left, a divider under it, and one row
 * beneath the divider with the date at the left and the current condition at the right. The
 * divider depends on id 1, and both row labels depend on the divider's id 2, so the row follows
 * the line wherever the city's height puts it. displayText fills all three labels in upper case,
 * and only the city is registered for touch.
 */
package mobi.cylerix.instaweather.skin.oxygen;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Oxygen #12 (CITY_4): The city with the date and the condition under a line.
 */
public class Oxygen_12 extends SkinsBase {

	private TextView mCity;
	private TextView mDate;
	private TextView mWeather;

	public Oxygen_12(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The top offset is 2% of width, which is 21 px at 1080.
		cityParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mCity = initSkinLabel(48, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		// skinDivider is given MATCH_PARENT as its first argument. Its params are then cast to
		// RelativeLayout.LayoutParams so that the BELOW rule can be added after creation.
		View line = skinDivider(RelativeLayout.LayoutParams.MATCH_PARENT, 1, mBackgroundMargin, 0, mBackgroundMargin, 0, 0, false);
		((RelativeLayout.LayoutParams) line.getLayoutParams()).addRule(RelativeLayout.BELOW, 1);
		// Id 2 is the anchor for both the date and the condition below it.
		line.setId(2);
		mSkinBackground.addView(line);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		dateParams.addRule(RelativeLayout.BELOW, 2);
		// The date and the condition use the same 1% top offset below the line (10 px at 1080), so
		// they share one row.
		dateParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.01f), 0, 0);
		mDate = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), dateParams, false, true, 0, 0, 0, 0);
		mDate.setId(3);
		mSkinBackground.addView(mDate);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		weatherParams.addRule(RelativeLayout.BELOW, 2);
		weatherParams.setMargins(0, (int) (mWidthScreen * 0.01f), mBackgroundMargin, 0);
		mWeather = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(4);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		// The date uses the day-and-short-month format and is upper-cased after formatting.
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.DAY_AND_SHORT_MONTH).toUpperCase());
		mWeather.setText(mWeatherModel.getWeather().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		// Only the city is registered; the date and the condition are not passed to the listener.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
