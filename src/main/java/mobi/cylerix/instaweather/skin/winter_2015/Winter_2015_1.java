/*
 * Builds a weather overlay strip of three left-aligned lines stacked top to bottom: the weekday in
 * large type, the temperature, and the city. The constructor sizes the strip, then addViews
 * creates each label with a fixed text color and chains them with BELOW rules using ids 1 and 2.
 * displayText fills the labels from the date formatter and the models. detectOnTouch makes the
 * temperature and city touchable.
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
 * Skin Winter #1 (Winter_2015_1): Winter day: the weekday over the temperature.
 */
public class Winter_2015_1 extends SkinsBase {

	private TextView mWeekday;
	private TextView mTemperature;
	private TextView mCity;

	public Winter_2015_1(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		// The strip height is 30% of screen width (324 px at 1080), drawn with a vertical gradient
		// drawable.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.3f), R.drawable.skin_bg_gradient_vertical);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams weekdayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		weekdayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		weekdayParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.03f), 0, 0);
		mWeekday = initSkinLabel(44, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), weekdayParams, true, true, 0, 0, 0, 0);
		// The explicit color is applied after initSkinLabel, so it overrides any color that call
		// may have set on the label.
		mWeekday.setTextColor(Color.parseColor("#e3f2fd"));
		// Id 1 is what the temperature's BELOW rule refers to.
		mWeekday.setId(1);
		mSkinBackground.addView(mWeekday);

		RelativeLayout.LayoutParams temperatureParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		temperatureParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// No margins are set, so this label and the city sit flush against the strip's left edge.
		// Only the weekday is inset by mBackgroundMargin and pushed down 3% of width.
		temperatureParams.addRule(RelativeLayout.BELOW, 1);
		mTemperature = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamMediumTypeface(mContext), temperatureParams, true, true, 0, 0, 0, 0);
		mTemperature.setTextColor(Color.parseColor("#b3e5fc"));
		mTemperature.setId(2);
		mSkinBackground.addView(mTemperature);

		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The city is chained under id 2, the temperature, so the three lines always stack in this
		// order.
		cityParams.addRule(RelativeLayout.BELOW, 2);
		mCity = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getGothamBookTypeface(mContext), cityParams, true, true, 0, 0, 0, 0);
		mCity.setTextColor(Color.parseColor("#ffffff"));
		mCity.setId(3);
		mSkinBackground.addView(mCity);
	}

	@Override
	public void displayText() {
		// The weekday comes from the LONG_DAY_OF_WEEK pattern and is uppercased in the default
		// locale.
		mWeekday.setText(getFormattedDate(SkinsBase.FormattedDate.LONG_DAY_OF_WEEK).toUpperCase());
		// The second argument is true here, as in every temperature call in these skins.
		mTemperature.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCity.setText(mLocalizationModel.getCity());
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTemperature, Constants.detectClickSkin.SET_TEMP);
		// The weekday label is not registered, so only temperature and city get touch actions.
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
	}
}
