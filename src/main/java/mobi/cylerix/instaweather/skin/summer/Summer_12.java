/*
 * Draws a thin translucent bar with the temperature at the left, the sunset time with its icon in
 * the centre and the city at the right. addViews creates the side labels through addSideLabel (ids
 * 1 and 3) and builds the centred sunset label (id 2) itself. The city's extra RIGHT_OF 2 rule
 * needs the sunset label to exist with id 2 first. displayText formats the sunset with
 * setTimeFormat and upper-cases the city. Only the temperature and city are touchable.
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
 * Skin Summer #12 (SUMMER_OKULARY_2): Sunglasses weather: temperature and sunset in a bar.
 */
public class Summer_12 extends SkinsBase {

	private TextView mTemperature;
	private TextView mSunset;
	private TextView mCity;

	public Summer_12(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// Height is 18% of the screen width (1080 → 194 px), with a translucent red background.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.18f), R.color.transparent_red_50);
		addViews();
	}

	private void addViews() {
		// Left side label with id 1 and size 28.
		mTemperature = addSideLabel(RelativeLayout.ALIGN_PARENT_LEFT, 1, 28, FontUtils.getGothamBoldTypeface(mContext), false);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mSunset = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		// The icon is square at the label's text size in pixels, read after initSkinLabel, with
		// padding of 2% of the width.
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(2);
		mSkinBackground.addView(mSunset);

		// Right side label with id 3; its params are extended just below.
		mCity = addSideLabel(RelativeLayout.ALIGN_PARENT_RIGHT, 3, 18, FontUtils.getGothamBookTypeface(mContext), false);
		// stops after the sunset, clear of the temperature; the label shrinks a long name to fit
		((RelativeLayout.LayoutParams) mCity.getLayoutParams()).addRule(RelativeLayout.RIGHT_OF, 2);
		// With both RIGHT_OF and ALIGN_PARENT_RIGHT the view spans the gap between the sunset and
		// the edge. Gravity.END keeps a short name against the right edge.
		mCity.setGravity(Gravity.END);
	}

	@Override
	public void displayText() {
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
