/*
 * Builds a weather overlay strip with a weather icon at the left, and a date and temperature
 * stacked beside it. The constructor sets the strip size with 0 as the background argument.
 * addViews then places the icon through a base helper and places the two labels with id rules.
 * displayText sets the icon image, the upper-cased day and short month, and the temperature. Only
 * the temperature is registered for touch.
 */
package mobi.cylerix.instaweather.skin.hipster;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;
import mobi.cylerix.instaweather.utils.StringUtils;

/**
 * Skin Hipster #5 (HIPSTER_05): A hipster stamp with the icon and the date.
 */
public class Hipster_5 extends SkinsBase {

	private ImageView mIcon;
	private TextView mDate;
	private TextView mTemperature;

	public Hipster_5(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The height is 0.34 of the screen width, which is 367 px on a 1080 px screen. 0 is passed
		// where other skins pass a color or drawable resource.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.34f), 0);
		addViews();
	}

	private void addViews() {
		// The two fractions are passed straight to the base helper. This class sets no id on the
		// icon.
		mIcon = addWeatherIconAtLeft(0.12f, 0.05f);

		RelativeLayout.LayoutParams dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// No view in this class sets id 1, so the date sits to the right of whichever sibling the
		// base helper gave that id. If the helper's id changes, this placement changes with it.
		dateParams.addRule(RelativeLayout.RIGHT_OF, 1);
		dateParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// On a 1080 px screen this is a 32 px left margin and a 64 px top margin.
		dateParams.setMargins((int) (mWidthScreen * 0.03f), (int) (mWidthScreen * 0.06f), 0, 0);
		mDate = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), dateParams, true, true, 0, 0, 0, 0);
		mDate.setId(2);
		mSkinBackground.addView(mDate);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The temperature shares the date's left edge and sits directly under it, so moving the
		// date moves both labels.
		temperatureParams.addRule(RelativeLayout.ALIGN_LEFT, 2);
		temperatureParams.addRule(RelativeLayout.BELOW, 2);
		mTemperature = initSkinLabel(30, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setId(3);
		mSkinBackground.addView(mTemperature);
	}

	@Override
	public void displayText() {
		mIcon.setImageResource(SkinsUtils.setWeatherIcon(mWeatherModel.getWeatherIcon(), SkinsUtils.WeatherIconType.HIPSTER, mContext));
		// Kerning runs before upper-casing of the day and short month.
		mDate.setText(StringUtils.kerningOn(getFormattedDate(SkinsBase.FormattedDate.DAY_AND_SHORT_MONTH)).toUpperCase());
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
	}

	@Override
	public void detectOnTouch() {
		// The icon and date get no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
	}
}
