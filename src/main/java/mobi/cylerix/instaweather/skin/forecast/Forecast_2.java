/*
 * Lays out a three-day forecast: a title and, below it, a horizontal row of three equal columns,
 * each holding a day label, a weather icon and a high-and-low temperature. The public constructor
 * passes fixed defaults to the protected one, which other skins can call with their own height,
 * background, fonts, icon size, icon type and title tap. Those skins can also override title and
 * dayLabel to change the text. displayText reads the first three entries of the seven-day forecast
 * arrays into the columns. detectOnTouch wires the title to the chosen action and the first day's
 * temperature to the temperature action.
 */
package mobi.cylerix.instaweather.skin.forecast;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Typeface;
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

	private TextView mTitle;
	/**
	 * The three arrays run in parallel: index i holds the label, icon and temperature of the same
	 * day column.
	 */
	private final TextView[] mDayLabels = new TextView[3];
	private final ImageView[] mDayIcons = new ImageView[3];
	private final TextView[] mDayTemperatures = new TextView[3];
	/**
	 * The icon style and the title's tap action are kept from the constructor because displayText
	 * and detectOnTouch need them after construction.
	 */
	private final SkinsUtils.WeatherIconType mIconType;
	private final Constants.detectClickSkin mTitleTouch;

	public Forecast_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		// Uses layout.getContext() because Java forbids reading instance fields such as mContext
		// in the arguments of this(...), before the superclass constructor has run.
		this(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline, 0.38f, R.color.transparent_black_20, false,
				18, FontUtils.getDinProCondMediumTypeface(layout.getContext()), 16, FontUtils.getDinProCondMediumTypeface(layout.getContext()), 0.1f, SkinsUtils.WeatherIconType.UNCOLORED, Constants.detectClickSkin.SET_CITY);
	}

	/**
	 * The three days of another family's skin: its height, background, title (centred or on the left), fonts, icons and title's tap.
	 */
	protected Forecast_2(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, float height, int background, boolean centerTitle,
			float titleSize, Typeface titleTypeface, float daySize, Typeface dayTypeface, float iconSize, SkinsUtils.WeatherIconType iconType, Constants.detectClickSkin titleTouch) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		mIconType = iconType;
		mTitleTouch = titleTouch;
		// height is a fraction of the screen width; the default 0.38 on a 1080-pixel screen gives
		// a strip 410 pixels tall.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * height), background);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// centerTitle picks between centring the title and pinning it left, and the shared left
		// margin is applied only in the pinned case.
		titleParams.addRule(centerTitle ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_LEFT);
		titleParams.setMargins(centerTitle ? 0 : mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mTitle = initSkinLabel(titleSize, Gravity.NO_GRAVITY, titleTypeface, titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		LinearLayout days = new LinearLayout(mContext);
		days.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams daysParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The row hangs below the title through id 1, so the title must keep that id.
		daysParams.addRule(RelativeLayout.BELOW, 1);
		daysParams.setMargins(0, (int) (mWidthScreen * 0.02f), 0, 0);
		days.setLayoutParams(daysParams);
		for (int i = 0; i < 3; i++) {
			LinearLayout day = new LinearLayout(mContext);
			day.setOrientation(LinearLayout.VERTICAL);
			day.setGravity(Gravity.CENTER);
			// Width 0 with weight 1 splits the row evenly, so on a 1080-pixel screen each of the
			// three columns gets 360 pixels.
			day.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			mDayLabels[i] = initSkinLabel(daySize, Gravity.CENTER, dayTypeface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
			mDayIcons[i] = new ImageView(mContext);
			// Icons are square and sized from iconSize as a fraction of the screen width; the
			// default 0.1 gives 108 × 108 pixels at 1080.
			mDayIcons[i].setLayoutParams(new LinearLayout.LayoutParams((int) (mWidthScreen * iconSize), (int) (mWidthScreen * iconSize)));
			mDayTemperatures[i] = initSkinLabel(daySize, Gravity.CENTER, dayTypeface, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT), false, true, 0, 0, 0, 0);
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
		mTitle.setText(title());
		Forecast7DayVO forecast = mWeatherModel.getForecast7Day();
		// The forecast's icon, high and low arrays, and the short day names the default dayLabel
		// reads, must each hold at least three entries, or this loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 3; i++) {
			mDayLabels[i].setText(dayLabel(forecast, i));
			mDayIcons[i].setImageResource(SkinsUtils.setWeatherIcon(forecast.getIcons()[i], mIconType, mContext));
			// Each column shows the high first, then a space, then the low.
			mDayTemperatures[i].setText(SkinsUtils.setTemperatureDegree(forecast.getHighTemperature()[i], false) + " " + SkinsUtils.setTemperatureDegree(forecast.getLowTemperature()[i], false));
		}
	}

	/**
	 * The default title is the city in upper case.
	 */
	protected String title() {
		return mLocalizationModel.getCity().toUpperCase();
	}

	/**
	 * The default label is the short day name at that index, in upper case.
	 */
	protected String dayLabel(Forecast7DayVO forecast, int day) {
		return forecast.getDaysShort()[day].toUpperCase();
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTitle, mTitleTouch);
		// Only the first day's temperature takes a tap; the other two columns are not registered.
		mDetectTouchSkin.onDetectTouchSkin(mDayTemperatures[0], Constants.detectClickSkin.SET_TEMP);
	}
}
