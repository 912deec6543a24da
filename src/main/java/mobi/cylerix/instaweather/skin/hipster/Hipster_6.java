/*
 * Builds a weather overlay with a centered italic song title at the top and a single line at the
 * bottom that joins the temperature and the city. The two labels are pinned to the parent's top
 * and bottom separately, not chained to each other. displayText reads the static
 * SkinsUtils.songTitle on each call, so it shows whatever that shared field holds at that moment.
 * The title takes the SET_TEXT action and the weather line takes SET_TEMP.
 */
package mobi.cylerix.instaweather.skin.hipster;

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
 * Skin Hipster #6 (HIPSTER_06): A song title for the weather.
 */
public class Hipster_6 extends SkinsBase {

	private TextView mSong;
	private TextView mWeather;

	public Hipster_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.3 of the screen width, which is 324 px on a 1080 px screen.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		// The width is fixed at 0.9 of the screen, 972 px on a 1080 px screen, which leaves 54 px
		// on each side once centered. Gravity.CENTER below centers the text inside that fixed
		// width.
		RelativeLayout.LayoutParams songParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		songParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		songParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The title is held 43 px from the top on a 1080 px screen.
		songParams.setMargins(0, (int) (mWidthScreen * 0.04f), 0, 0);
		mSong = initSkinLabel(22, Gravity.CENTER, FontUtils.getLibreBaskervilleItalicTypeface(mContext), songParams, false, false, 0, 0, 0, 0);
		mSong.setId(1);
		mSkinBackground.addView(mSong);

		RelativeLayout.LayoutParams weatherParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weatherParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		weatherParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		weatherParams.setMargins(0, 0, 0, (int) (mWidthScreen * 0.03f));
		mWeather = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), weatherParams, false, true, 0, 0, 0, 0);
		mWeather.setId(2);
		mSkinBackground.addView(mWeather);
	}

	@Override
	public void displayText() {
		mSong.setText(SkinsUtils.songTitle);
		// The result reads as the formatted temperature, then " · ", then the city as returned,
		// with no case change.
		mWeather.setText((SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true) + " · " + mLocalizationModel.getCity()));
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mSong, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mWeather, Constants.detectClickSkin.SET_TEMP);
	}
}
