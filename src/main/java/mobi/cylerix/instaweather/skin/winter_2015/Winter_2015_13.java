/*
 * Builds a weather overlay strip with a left-aligned stack: a headline note the user can replace,
 * then temperature and weather description on one line, then the city. The constructor sizes the
 * strip over a horizontal gradient, then addViews creates the labels with explicit colors and
 * chains them through ids 1 and 2. displayText chooses the custom note or a fixed fallback.
 * detectOnTouch ties each of the three labels to its own action.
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
 * Skin Winter #13 (Winter_2015_13): Winter note: a custom line over the weather.
 */
public class Winter_2015_13 extends SkinsBase {

	private TextView mNote;
	private TextView mWeather;
	private TextView mCity;

	public Winter_2015_13(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The factor is 0.34 of screen width in practice; 1080 px gives (int)367.19… = 367 px.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.33999999999999997f), R.drawable.skin_bg_gradient_horizontal);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		noteParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		noteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The first line is inset by mBackgroundMargin and pushed down 3% of width. The lower
		// lines get no margin and sit flush left.
		noteParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mNote = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getRobotoThinTypeface(mContext), noteParams, true, true, 0, 0, 0, 0);
		mNote.setTextColor(Color.parseColor("#e1f5fe"));
		mNote.setId(1);
		mSkinBackground.addView(mNote);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// BELOW 1 refers to the note's id, so the weather line moves down as the note text wraps
		// or grows.
		weatherParams.addRule(RelativeLayout.BELOW, 1);
		mWeather = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getDinProCondBoldTypeface(mContext), weatherParams, true, true, 0, 0, 0, 0);
		mWeather.setTextColor(Color.parseColor("#eceff1"));
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// Chained under id 2, the combined temperature and weather line.
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#e3f2fd"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The custom text is used only when hasCustomText reports one. Otherwise the label shows
		// the fixed "LET IT SNOW" headline.
		mNote.setText((hasCustomText() ? getCustomText() : "LET IT SNOW"));
		// Temperature and description share one label, joined by a single space, with the
		// temperature first.
		mWeather.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " " + mWeatherModel.getWeather()));
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		// SET_TEXT on the note lets a touch feed the custom text that displayText prefers over the
		// fallback.
		mDetectTouchSkin.onDetectTouchSkin(mNote, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mWeather, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
