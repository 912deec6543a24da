/*
 * Draws the day as a media player: sunrise at the bottom left, sunset at the bottom right, and a
 * track across the middle. Above the track is a position label worked out from the sunrise and
 * sunset times, and below it is the current temperature. The constructor sizes the band to 0.28 of
 * the screen width and builds the views with ids 1 to 5. The temperature's BELOW rule depends on
 * the track keeping id 3. displayText fills the labels from the weather model, and only the
 * temperature reacts to touch.
 */
package mobi.cylerix.instaweather.skin.tv;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin TV #4 (TV_DAY_PLAYER): The day as a player: sunrise to sunset, now in between.
 */
public class TV_4 extends SkinsBase {

	private TextView mSunrise;
	private TextView mSunset;
	private TextView mPosition;
	private TextView mTemperature;

	public TV_4(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// A 1080-pixel-wide screen gives a band (int) (1080 × 0.28) = 302 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.28f), R.color.transparent_red_50);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams sunriseParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sunriseParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The sunrise label sits in the bottom-left corner, inset by mBackgroundMargin on the left
		// and by 0.02 of the width, 21 pixels on 1080, at the bottom.
		sunriseParams.setMargins(mBackgroundMargin, 0, 0, (int) (mWidthScreen * 0.02f));
		mSunrise = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), sunriseParams, false, true, 0, 0, 0, 0);
		// The icon's size is read from the label after initSkinLabel has created it, so the icon
		// always matches the label's text size. It sits to the left of the text with a gap of 0.02
		// of the width.
		setDrawableIcons(mSunrise, R.drawable.skin_sunrise_icon, (int) mSunrise.getTextSize(), (int) mSunrise.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunrise.setId(1);
		mSkinBackground.addView(mSunrise);

		RelativeLayout.LayoutParams sunsetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		sunsetParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// This mirrors the sunrise label: the right margin equals the left inset there, and the
		// bottom gap is the same.
		sunsetParams.setMargins(0, 0, mBackgroundMargin, (int) (mWidthScreen * 0.02f));
		mSunset = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), sunsetParams, false, true, 0, 0, 0, 0);
		setDrawableIcons(mSunset, R.drawable.skin_sunset_icon, (int) mSunset.getTextSize(), (int) mSunset.getTextSize(), "left", (int) (mWidthScreen * 0.02f));
		mSunset.setId(2);
		mSkinBackground.addView(mSunset);

		View track = skinDivider((int) (mWidthScreen * 0.8f), (int) (mWidthScreen * 0.006f), mBackgroundMargin, 0, mBackgroundMargin, 0, 0, false);
		((RelativeLayout.LayoutParams) track.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
		// Id 3 is the one the temperature's BELOW rule refers to.
		track.setId(3);
		mSkinBackground.addView(track);

		RelativeLayout.LayoutParams positionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		positionParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		positionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The position label is pinned to the top centre rather than tied to the track, with a gap
		// of 0.02 of the width.
		positionParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mPosition = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), positionParams, false, true, 0, 0, 0, 0);
		mPosition.setId(4);
		mSkinBackground.addView(mPosition);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.BELOW, 3);
		// The temperature is placed under the track with a small gap of 0.01 of the width, 10
		// pixels on 1080.
		temperatureParams.setMargins(0, (int) (mWidthScreen * 0.01f), 0, 0);
		mTemperature = initSkinLabel(20, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(5);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mSunrise.setText(setTimeFormat(mWeatherModel.getSunrise()));
		mSunset.setText(setTimeFormat(mWeatherModel.getSunset()));
		// The position text is produced by SkinsUtils.getSunPosition from the same two times that
		// the sunrise and sunset labels show.
		mPosition.setText(SkinsUtils.getSunPosition(mWeatherModel.getSunrise(), mWeatherModel.getSunset()));
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// Only the temperature is registered. The sun times and the position have no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
