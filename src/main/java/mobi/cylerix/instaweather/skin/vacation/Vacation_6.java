/*
 * Builds a postcard-style bar over a horizontal gradient. Three left-aligned lines stack by id
 * (greeting, city, date), and the temperature sits on the right with id 4. The city's LEFT_OF rule
 * ties the two columns together, so the ids must stay as they are.
 */
package mobi.cylerix.instaweather.skin.vacation;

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
 * Skin Vacation #6 (FROM-HERE): "Greetings from" the place, dated.
 */
public class Vacation_6 extends SkinsBase {

	/**
	 * Fixed localized greeting; it has no custom-text branch and no tap action.
	 */
	private TextView mGreetings;
	private TextView mCity;
	private TextView mDate;
	/**
	 * Right-side label with id 4, which the city's LEFT_OF rule refers to.
	 */
	private TextView mTemperature;

	public Vacation_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 30 % of the width, over the horizontal gradient drawable.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams greetingsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		greetingsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		greetingsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The left margin mBackgroundMargin lines the greeting up with the city and date below,
		// which use the same margin.
		greetingsParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mGreetings = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getLibreBaskervilleItalicTypeface(mContext), greetingsParams, false, true, 0, 0, 0, 0);
		mGreetings.setId(1);
		mSkinBackground.addView(mGreetings);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Puts the city under the greeting (id 1).
		cityParams.addRule(RelativeLayout.BELOW, 1);
		// stops before the temperature; the label shrinks a long name to fit
		cityParams.addRule(RelativeLayout.LEFT_OF, 4);
		cityParams.setMargins(mBackgroundMargin, 0, 0, 0);
		// The city uses the largest size in this skin (40), so it carries the bar.
		mCity = initSkinLabel(40, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(2);
		mSkinBackground.addView(mCity);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Puts the date under the city (id 2).
		dateParams.addRule(RelativeLayout.BELOW, 2);
		dateParams.setMargins(mBackgroundMargin, 0, 0, 0);
		mDate = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), dateParams, false, true, 0, 0, 0, 0);
		mDate.setId(3);
		mSkinBackground.addView(mDate);

		// Added last with id 4. The city's LEFT_OF rule only takes effect because this id matches.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 4, 30, FontUtils.getGothamBoldTypeface(mContext), false);
	}

	@Override
	public void displayText() {
		mGreetings.setText(mContext.getString(R.string.greetings_from));
		mCity.setText(mLocalizationModel.getCity());
		// Day and short month format, taken from SkinsBase.
		mDate.setText(getFormattedDate(SkinsBase.FormattedDate.DAY_AND_SHORT_MONTH));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The greeting and the date are deliberately not registered, so only the city and the
		// temperature respond to taps.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
