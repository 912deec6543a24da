/*
 * Shows the current song title in large italic text across most of the width, with the temperature
 * and the city on one small line at the bottom of a translucent dark band. Only the song goes to
 * animate. The title is read from the static SkinsUtils.songTitle each time displayText runs, so a
 * change there shows only after the next call.
 */
package mobi.cylerix.instaweather.skin.animated_1;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinBaseAnimated;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Animated #6 (_anim_songs): A song for the weather, pulsing.
 */
public class Animated_1_6 extends SkinBaseAnimated {

	private TextView mSong;
	private TextView mTemperature;

	public Animated_1_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// 0.3 of the width, 324 px tall on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
		animate(mSong);
	}

	private void addViews() {
		// Fixed at 90 % of the width instead of WRAP_CONTENT, so with singleLine false and centred
		// gravity, a long title wraps inside that width.
		RelativeLayout.LayoutParams songParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		songParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		songParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		songParams.setMargins(0, (int) (mWidthScreen * 0.04f), 0, 0);
		mSong = initSkinLabel(24, Gravity.CENTER, FontUtils.getLibreBaskervilleItalicTypeface(mContext), songParams, false, false, 0, 0, 0, 0);
		mSong.setId(1);
		mSkinBackground.addView(mSong);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Lifted 2 % of the width above the bottom edge.
		temperatureParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.02f));
		mTemperature = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProMediumTypeface(mContext), temperatureParams, false, true, 0, 0, 0, 0);
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mSong.setText(SkinsUtils.songTitle);
		// Temperature, a middle dot, then the city as given; the city is not upper-cased here.
		mTemperature.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mLocalizationModel.getCity()));
	}

	@Override
	public void detectOnTouch() {
		// The song opens the text setting and the bottom line opens the temperature setting.
		mDetectTouchSkin.onDetectTouchSkin(mSong, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
