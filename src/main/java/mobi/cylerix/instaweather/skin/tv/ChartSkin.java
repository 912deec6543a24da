/*
 * Serves as the base for the chart skins. The constructor builds a title at the top left and a
 * ChartView filling the lower part of a band that is 0.4 of the screen width tall. Subclasses fill
 * both views in displayText. They either set the chart directly or call displayHours, which walks
 * the hourly forecast and asks hourValue and hourLabel for each hour's point and label. The
 * title's touch action and the chart's line colour come from the subclass through the constructor.
 */
package mobi.cylerix.instaweather.skin.tv;

import air.byss.mobi.instaweatherpro.R;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.cylerix.instaweather.data.wunderground.HourlyForecastHourVO;
import mobi.cylerix.instaweather.data.wunderground.HourlyForecastVO;
import mobi.cylerix.instaweather.model.LocalizationModel;
import mobi.cylerix.instaweather.model.WeatherModel;
import mobi.cylerix.instaweather.settings.Constants;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * The TV chart skins (TV #5 to #9): a title over a chart of one value, in the chart's colour.
 */
public abstract class ChartSkin extends SkinsBase {

	protected TextView mTitle;
	protected ChartView mChart;
	/**
	 * This is the action reported when the title is touched. Each subclass fixes it through the
	 * constructor.
	 */
	private final Constants.detectClickSkin mTitleTouch;

	public ChartSkin(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline, String color, Constants.detectClickSkin titleTouch) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		mTitleTouch = titleTouch;
		// The band is 0.4 of the width and the chart takes 0.3 at the bottom: on 1080 pixels that
		// is 432 and 324, which leaves 108 pixels for the title.
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), R.color.transparent_dark_blue_50);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mTitle = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
		// subclass must pass a valid colour. The text size for the point labels comes from
		// textSize(10).
		mChart = new ChartView(mContext, Color.parseColor(color), textSize(10));
		RelativeLayout.LayoutParams chartParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mWidthScreen * 0.3f));
		chartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mChart.setLayoutParams(chartParams);
		mChart.setId(2);
		mSkinBackground.addView(mChart);
	}

	/**
	 * Shows the title and a chart of the first hours (at most {@code most}) of the hourly forecast.
	 */
	protected void displayHours(String title, int most) {
		mTitle.setText(title);
		// With no hourly data the count below is 0, so the chart receives empty arrays and draws
		// nothing.
		HourlyForecastVO hourly = mWeatherModel.getWundergroundWeather() == null ? null : mWeatherModel.getWundergroundWeather().getHourlyForecast();
		// The chart is capped at most points: most 12 with 24 forecast hours gives 12, while most
		// 12 with only 5 hours gives 5.
		int count = hourly == null ? 0 : Math.min(most, hourly.getForecast().size());
		double[] values = new double[count];
		String[] labels = new String[count];
		for (int i = 0; i < count; i++) {
			// Hours are read in the forecast's own order, from its first entry.
			HourlyForecastHourVO hour = hourly.getForecast().get(i);
			values[i] = hourValue(hour);
			labels[i] = hourLabel(hour);
		}
		// Both arrays have the same length, which ChartView needs because it reads one label for
		// each value.
		mChart.setValues(values, labels);
	}

	protected double hourValue(HourlyForecastHourVO hour) {
		return 0;
	}

	protected String hourLabel(HourlyForecastHourVO hour) {
		return null;
	}

	@Override
	public void detectOnTouch() {
		// Only the title is registered. The chart itself has no touch action.
		mDetectTouchSkin.onDetectTouchSkin(mTitle, mTitleTouch);
	}
}
