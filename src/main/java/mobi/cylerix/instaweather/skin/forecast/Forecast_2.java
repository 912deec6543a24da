package mobi.cylerix.instaweather.skin.forecast;

import air.byss.mobi.instaweatherpro.R;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin Forecast #2 (FORECAST_3): The next three days: day, icon, high and low.
 */
public class Forecast_2 extends SkinsBase {

	private TextView mCity;
	private final TextView[] mDayLabels = new TextView[3];
	private final ImageView[] mDayIcons = new ImageView[3];
	private final TextView[] mDayTemperatures = new TextView[3];

	public Forecast_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.38f), R.color.transparent_black_20);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams cityParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		cityParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		cityParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mCity = initSkinLabel(18, Gravity.NO_GRAVITY, FontUtils.getDinProCondMediumTypeface(mContext), cityParams, false, true, 0, 0, 0, 0);
		mCity.setId(1);
		mSkinBackground.addView(mCity);

		LinearLayout days = new LinearLayout(mContext);
		days.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams daysParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		daysParams.addRule(RelativeLayout.BELOW, 1);
		daysParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		days.setLayoutParams(daysParams);
		for (int i = 0; i < 3; i++) {
			LinearLayout day = new LinearLayout(mContext);
			day.setOrientation(LinearLayout.VERTICAL);
			day.setGravity(Gravity.CENTER);
			day.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mDayLabels[i] = initSkinLabel(16, Gravity.CENTER, FontUtils.getDinProCondMediumTypeface(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
			mDayIcons[i] = new ImageView(mContext);
			int iconSize = (int) (mWidthScreen * 0.1f);
			mDayIcons[i].setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			mDayTemperatures[i] = initSkinLabel(16, Gravity.CENTER, FontUtils.getDinProCondMediumTypeface(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
			day.addView(mDayLabels[i]);
			day.addView(mDayIcons[i]);
			day.addView(mDayTemperatures[i]);
			days.addView(day);
		}
		days.setId(2);
		mSkinBackground.addView(days);
	}

	@Override
	public void displayText() {
		mCity.setText(mLocalizationModel.getCity().toUpperCase());
		Forecast7DayVO forecast = mWeatherModel.getForecast7Day();
		for (int i = 0; i < 3; i++) {
			mDayLabels[i].setText(forecast.getDaysShort()[i].toUpperCase());
			mDayIcons[i].setImageResource(SkinsUtils.setWeatherIcon(forecast.getIcons()[i], SkinsUtils.WeatherIconType.UNCOLORED, mContext));
			mDayTemperatures[i].setText(SkinsUtils.setTemperatureDegree(forecast.getHighTemperature()[i], false) + " " + SkinsUtils.setTemperatureDegree(forecast.getLowTemperature()[i], false));
		}
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mCity, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mDayTemperatures[0], Constants.detectClickSkin.SET_TEMP);
	}
}
