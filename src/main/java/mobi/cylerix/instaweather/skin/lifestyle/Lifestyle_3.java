package mobi.cylerix.instaweather.skin.lifestyle;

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
 * Skin Lifestyle #3 (WEEKEND-AHEAD): "Weekend ahead" with the coming days.
 */
public class Lifestyle_3 extends SkinsBase {

	private TextView mTitle;
	private final TextView[] mDayLabels = new TextView[3];
	private final ImageView[] mDayIcons = new ImageView[3];
	private final TextView[] mDayTemperatures = new TextView[3];

	public Lifestyle_3(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), R.drawable.skin_bg_gradient_radial);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		mTitle = initSkinLabel(22, Gravity.NO_GRAVITY, FontUtils.getGothamBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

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
			mDayLabels[i] = initSkinLabel(14, Gravity.CENTER, FontUtils.getGothamBookTypeface(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
			mDayIcons[i] = new ImageView(mContext);
			int iconSize = (int) (mWidthScreen * 0.08f);
			mDayIcons[i].setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			mDayTemperatures[i] = initSkinLabel(14, Gravity.CENTER, FontUtils.getGothamBookTypeface(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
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
		mTitle.setText((hasCustomText() ? getCustomText() : "WEEKEND AHEAD"));
		Forecast7DayVO forecast = mWeatherModel.getForecast7Day();
		for (int i = 0; i < 3; i++) {
			mDayLabels[i].setText(forecast.getDays()[i]);
			mDayIcons[i].setImageResource(SkinsUtils.setWeatherIcon(forecast.getIcons()[i], SkinsUtils.WeatherIconType.UNCOLORED, mContext));
			mDayTemperatures[i].setText(SkinsUtils.setTemperatureDegree(forecast.getHighTemperature()[i], false) + " " + SkinsUtils.setTemperatureDegree(forecast.getLowTemperature()[i], false));
		}
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_TEXT);
		mDetectTouchSkin.onDetectTouchSkin(mDayTemperatures[0], Constants.detectClickSkin.SET_TEMP);
	}
}
