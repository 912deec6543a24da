/*
 * Builds a weather skin on a translucent panel, using the screen width for its size and spacing.
 * The panel shows the current condition and temperature, the city, the day's high and low,
 * pressure, precipitation, wind speed and wind direction, and a three-day forecast strip. The
 * constructor must create every view in a set order, because later relative-layout rules point at
 * the ids of labels made earlier. displayText then fills the labels from the weather and
 * localization models, and detectOnTouch registers the views for touch handling.
 */
package mobi.cylerix.instaweather.skin.rainbow;

import air.byss.mobi.instaweatherpro.R;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.data.skins.Forecast7DayVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.SkinsUtils.WeatherIconType;
import mobi.cylerix.instaweather.utils.AutoScaleTextView;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin whose views are all built once in the constructor and later only have their text replaced;
 * forecast icons are fixed then, while displayText rereads the forecast each time it runs.
 */
@SuppressWarnings("deprecation")
public class Rainbow_9 extends SkinsBase {

	/**
	 * Translucent panel added inside the base skin background; every label, divider and the
	 * forecast strip is its child, so the sibling ids 1 to 7 used in layout rules must stay unique
	 * within it.
	 */
	private RelativeLayout mSkinDrawableBackground;

	private AutoScaleTextView mCityLabel;

	private AutoScaleTextView mWeatherTempLabel;

	private TextView mTemperatureMiddayLabel;
	private TextView mTemperatureMidnightLabel;

	private TextView mSecondDayTimeLabel;
	private TextView mFirstTemperatureLabel;
	private TextView mSecondTemperatureLabel;
	private TextView mThirdTemperatureLabel;

	private TextView mThirdDayTimeLabel;
	private TextView mFirstDayTimeLabel;

	private LinearLayout mWeatherContainer;

	private TextView mPrecipLabel;
	private TextView mWindSpeedLabel;
	private AutoScaleTextView mWindDirLabel;
	private TextView mPressureLabel;

	/**
	 * Icon names of the forecast days, read once in the constructor; addWeatherContainer uses
	 * indexes 0 to 2, so the forecast must hold at least three entries.
	 */
	private final String[] mIcons;


	public Rainbow_9(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen, int heightScreen, String skinId, Constants.shareState share, boolean fromCustom) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinId, share, fromCustom);
		// mIcons is assigned before any view is built because addWeatherContainer reads it.
		mIcons = mWeatherModel.getForecast7Day().getIcons();

		// The height is 0.734375 of the width, for example 1080 px wide gives (int) 793.125 = 793
		// px; addDrawableSkinBackground repeats the same ratio so the panel fills the background
		// exactly.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.734375f), 0);
		addDrawableSkinBackground();
		// addViews must run before addWeatherContainer, because the strip is placed below
		// mTemperatureMidnightLabel, whose id is set here.
		addViews();
		addWeatherContainer();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void displayText() {
		// Shows the condition in upper case joined to the current temperature, for example a
		// condition "Cloudy" becomes "CLOUDY / " followed by the degree string from SkinsUtils.
		mWeatherTempLabel.setText(mWeatherModel.getWeather().toUpperCase() + " / " + SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperature(), true));
		mCityLabel.setText(mLocalizationModel.getCity());

		mTemperatureMiddayLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMax(), true));
		mTemperatureMidnightLabel.setText(SkinsUtils.setTemperatureDegree(mWeatherModel.getTemperatureMin(), true));

		mPressureLabel.setText(SkinsUtils.setPressureUnit(mWeatherModel.getPressure(), true));
		mPrecipLabel.setText(SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true));

		mWindSpeedLabel.setText(SkinsUtils.setSpeedUnit(mWeatherModel.getWindSpeed(), true));
		mWindDirLabel.setText(mWeatherModel.getWindDir());

		Forecast7DayVO forecast7Day = mWeatherModel.getForecast7Day();

		double[] maxTemp = forecast7Day.getHighTemperature();
		double[] minTemp = forecast7Day.getLowTemperature();

		// Forecast arrays are read at fixed indexes 0 to 2, one per column built in
		// addWeatherContainer, so each array needs at least three entries.
		String arrayForecast7DayDays[] = forecast7Day.getDaysShort();

		mFirstDayTimeLabel.setText(arrayForecast7DayDays[0].toUpperCase());
		mSecondDayTimeLabel.setText(arrayForecast7DayDays[1].toUpperCase());
		mThirdDayTimeLabel.setText(arrayForecast7DayDays[2].toUpperCase());

		// Each forecast column shows "high/low", for example maxTemp[0] and minTemp[0] joined by a
		// slash.
		mFirstTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(maxTemp[0], true) + "/" + SkinsUtils.setTemperatureDegree(minTemp[0], true));
		mSecondTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(maxTemp[1], true) + "/" + SkinsUtils.setTemperatureDegree(minTemp[1], true));
		mThirdTemperatureLabel.setText(SkinsUtils.setTemperatureDegree(maxTemp[2], true) + "/" + SkinsUtils.setTemperatureDegree(minTemp[2], true));
	}

	private void addDrawableSkinBackground() {
		mSkinDrawableBackground = new RelativeLayout(mContext);

		mSkinDrawableBackground.setLayoutParams(new RelativeLayout.LayoutParams(mWidthScreen, (int) (mWidthScreen * 0.734375f)));
		// The colour resource gives the panel its dark translucent fill; the views are then added
		// to mSkinBackground from the base class.
		mSkinDrawableBackground.setBackgroundResource(R.color.transparent_black_20);
		mSkinBackground.addView(mSkinDrawableBackground);
	}

	/**
	 * Lays the labels out in three zones: a header at the top left, a row of temperature, pressure
	 * and wind labels between two dividers, and the forecast strip below. Each label gets an id
	 * right after it is created so that later rules can refer to it.
	 */
	private void addViews() {
		RelativeLayout.LayoutParams layoutParams;

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The header starts mBackgroundMargin from the panel's left and top edges; the labels
		// below follow it through ALIGN_LEFT chains.
		layoutParams.leftMargin = layoutParams.topMargin = mBackgroundMargin;
		mWeatherTempLabel = initSkinLabel(20f, Gravity.START, FontUtils.getDinProCondBlackTypeface(mContext), layoutParams, true, true, 0, 0, 0, 0.000f);
		mWeatherTempLabel.setId(1);
		mSkinDrawableBackground.addView(mWeatherTempLabel);

		// The city label has a fixed height of 0.175 of the width, for example 189 px at 1080 px,
		// and bottom gravity, so its text sits on the lower edge of that band.
		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (mWidthScreen * 0.175f));
		layoutParams.addRule(RelativeLayout.BELOW, mWeatherTempLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mWeatherTempLabel.getId());
		mCityLabel = initSkinLabel(62f, Gravity.BOTTOM, FontUtils.getDinProCondMediumTypeface(mContext), layoutParams, true, true, 0, 0, 0, 0.0078125f);
		mCityLabel.setId(2);
		mSkinDrawableBackground.addView(mCityLabel);

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, mCityLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mCityLabel.getId());
		// The negative margin pulls the midday label up toward the city text: at 1080 px, 1080 *
		// 0.015625 = 16.875 is truncated to 16, giving -16 px.
		layoutParams.topMargin = -(int) (mWidthScreen * 0.015625f);
		mTemperatureMiddayLabel = initWeatherConditionLabel(R.drawable.skin_middaytemp_icon, layoutParams);
		mTemperatureMiddayLabel.setId(3);
		mSkinDrawableBackground.addView(mTemperatureMiddayLabel);

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, mTemperatureMiddayLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mTemperatureMiddayLabel.getId());
		mTemperatureMidnightLabel = initWeatherConditionLabel(R.drawable.skin_midnighttemp_icon, layoutParams);
		mTemperatureMidnightLabel.setId(4);
		mSkinDrawableBackground.addView(mTemperatureMidnightLabel);

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Pressure starts a second column to the right of the midday label, with the same top
		// edge; precipitation stacks below it in the same way that midnight stacks below midday.
		layoutParams.addRule(RelativeLayout.RIGHT_OF, mTemperatureMiddayLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, mTemperatureMiddayLabel.getId());
		layoutParams.leftMargin = mBackgroundMargin;
		mPressureLabel = initWeatherConditionLabel(R.drawable.skin_pressure_icon, layoutParams);
		mPressureLabel.setId(5);
		mSkinDrawableBackground.addView(mPressureLabel);

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, mPressureLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_LEFT, mPressureLabel.getId());
		mPrecipLabel = initWeatherConditionLabel(R.drawable.skin_precip2_icon, layoutParams);
		mPrecipLabel.setId(6);
		mSkinDrawableBackground.addView(mPrecipLabel);

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, mPressureLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, mPressureLabel.getId());
		layoutParams.leftMargin = mBackgroundMargin;
		mWindSpeedLabel = initWeatherConditionLabel(R.drawable.skin_windspeed_icon, layoutParams);
		mWindSpeedLabel.setId(7);
		mSkinDrawableBackground.addView(mWindSpeedLabel);

		layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, mWindSpeedLabel.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mWindSpeedLabel.getId());
		// Passing 0 makes the wind direction label text only, with no icon. It is aligned right
		// under the wind speed label, has no id, and no other view refers to it.
		mWindDirLabel = initWeatherConditionLabel(0, layoutParams);
		mSkinDrawableBackground.addView(mWindDirLabel);

		// The dividers are 2 px tall and 0.934375 of the width, for example (int) 1009.125 = 1009
		// px at 1080 px. The first sits just above the pressure row, which shares its top edge
		// with the midday label.
		layoutParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.9343750f), 2);
		layoutParams.addRule(RelativeLayout.ABOVE, mPressureLabel.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		View view = skinDivider((int) (mWidthScreen * 0.9343750f), 2, 0, 0, 0, 0, 2, true);
		view.setLayoutParams(layoutParams);
		mSkinDrawableBackground.addView(view);

		layoutParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.9343750f), 2);
		// The second divider and the forecast strip are both placed below the midnight label; the
		// strip is added later, so it draws over the divider.
		layoutParams.addRule(RelativeLayout.BELOW, mTemperatureMidnightLabel.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		view = skinDivider((int) (mWidthScreen * 0.9343750f), 2, 0, 0, 0, 0, 2, true);
		view.setLayoutParams(layoutParams);
		mSkinDrawableBackground.addView(view);
	}

	/**
	 * Makes a value label; when res is non-zero it puts that drawable on the left at a size equal
	 * to the text size in pixels, padded by 0.025 of the width.
	 */
	private AutoScaleTextView initWeatherConditionLabel(int res, RelativeLayout.LayoutParams layoutParams) {
		AutoScaleTextView weatherConditionLabel = initSkinLabel(20f, Gravity.START, FontUtils.getDinProCondBoldTypeface(mContext), layoutParams, true, true, 0, 0, 0, 0.000f);

		if (res != 0)
			setDrawableIcons(weatherConditionLabel, res, (int) weatherConditionLabel.getTextSize(), (int) weatherConditionLabel.getTextSize(), "left", (int) (mWidthScreen * 0.025f));

		return weatherConditionLabel;
	}

	private LinearLayout initWeatherContainer() {
		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.HORIZONTAL);

		// The strip is 0.9453125 of the width by 0.29685 of the width, for example 1020 by 320 px
		// at 1080 px, and is centred horizontally.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (mWidthScreen * 0.9453125f), (int) (mWidthScreen * 0.2968500f));
		layoutParams.addRule(RelativeLayout.BELOW, mTemperatureMidnightLabel.getId());
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		container.setLayoutParams(layoutParams);

		return container;
	}

	private LinearLayout initInnerWeatherContainer() {
		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		// Zero width plus weight 1 gives each of the three forecast columns an equal third of the
		// strip, whatever their text length.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		container.setLayoutParams(layoutParams);
		return container;
	}

	/**
	 * isIcon marks the day-name labels that carry a weather icon; they use the black typeface,
	 * while temperature labels keep the bold one.
	 */
	private TextView initWeatherLabel(boolean isIcon) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView label = initSkinLabel(20f, Gravity.CENTER, FontUtils.getDinProCondBoldTypeface(mContext), layoutParams, true, true, 0, 0, 0, 0.000f);

		if (isIcon)
			label.setTypeface(FontUtils.getDinProCondBlackTypeface(mContext));

		return label;
	}

	private void addWeatherContainer() {
		LinearLayout innerContainer;
		mWeatherContainer = initWeatherContainer();

		innerContainer = initInnerWeatherContainer();
		mFirstDayTimeLabel = initWeatherLabel(true);
		// Each day label gets a colored forecast icon above its text, 0.125 of the width square
		// (135 px at 1080 px). The negative padding, -(int) 9.18 = -9 px at that width, pulls the
		// icon closer to the text.
		setDrawableIcons(mFirstDayTimeLabel, SkinsUtils.setWeatherIcon(mIcons[0], WeatherIconType.COLORED, mContext), (int) (mWidthScreen * 0.125f), (int) (mWidthScreen * 0.125f), "top", -(int) (mWidthScreen * 0.0085f));
		mFirstTemperatureLabel = initWeatherLabel(false);
		// Within a column the day label with its icon is added before the temperature label, so
		// the icon and day name sit above "high/low".
		innerContainer.addView(mFirstDayTimeLabel);
		innerContainer.addView(mFirstTemperatureLabel);
		mWeatherContainer.addView(innerContainer);

		innerContainer = initInnerWeatherContainer();
		mSecondDayTimeLabel = initWeatherLabel(true);
		setDrawableIcons(mSecondDayTimeLabel, SkinsUtils.setWeatherIcon(mIcons[1], WeatherIconType.COLORED, mContext), (int) (mWidthScreen * 0.125f), (int) (mWidthScreen * 0.125f), "top", -(int) (mWidthScreen * 0.0085f));
		mSecondTemperatureLabel = initWeatherLabel(false);
		innerContainer.addView(mSecondDayTimeLabel);
		innerContainer.addView(mSecondTemperatureLabel);
		mWeatherContainer.addView(innerContainer);

		innerContainer = initInnerWeatherContainer();
		mThirdDayTimeLabel = initWeatherLabel(true);
		setDrawableIcons(mThirdDayTimeLabel, SkinsUtils.setWeatherIcon(mIcons[2], WeatherIconType.COLORED, mContext), (int) (mWidthScreen * 0.125f), (int) (mWidthScreen * 0.125f), "top", -(int) (mWidthScreen * 0.0085f));
		mThirdTemperatureLabel = initWeatherLabel(false);
		innerContainer.addView(mThirdDayTimeLabel);
		innerContainer.addView(mThirdTemperatureLabel);
		mWeatherContainer.addView(innerContainer);

		mSkinDrawableBackground.addView(mWeatherContainer);
	}

	@Override
	public void detectOnTouch() {
		// Needs the views built by the constructor. Each view is linked to the setting it opens:
		// the city label goes to SET_CITY; the header, high, low and forecast strip go to
		// SET_TEMP; wind, precipitation and pressure go to SET_UNITS.
		mDetectTouchSkin.onDetectTouchSkin(mCityLabel, Constants.detectClickSkin.SET_CITY);
		mDetectTouchSkin.onDetectTouchSkin(mWeatherTempLabel, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mWeatherContainer, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mTemperatureMiddayLabel, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mTemperatureMidnightLabel, Constants.detectClickSkin.SET_TEMP);
		mDetectTouchSkin.onDetectTouchSkin(mWindSpeedLabel, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mPrecipLabel, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mPressureLabel, Constants.detectClickSkin.SET_UNITS);
		mDetectTouchSkin.onDetectTouchSkin(mWindDirLabel, Constants.detectClickSkin.SET_UNITS);
	}
}
