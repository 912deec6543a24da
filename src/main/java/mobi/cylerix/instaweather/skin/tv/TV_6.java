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
import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.skin.SkinsBase;
import mobi.cylerix.instaweather.skin.SkinsUtils;
import mobi.cylerix.instaweather.skin.tv.ChartView;
import mobi.cylerix.instaweather.utils.FontUtils;

/**
 * Skin TV #6 (CHART_2_PERCIPITATION_CH): A chart of the coming hours' precipitation.
 */
public class TV_6 extends SkinsBase {

	private TextView mTitle;
	private ChartView mChart;

	public TV_6(RelativeLayout layout, WeatherModel weatherModel, LocalizationModel localizationModel, int widthScreen,
			int heightScreen, String skinName, Constants.shareState shareState, boolean isAvailableOffline) {
		super(layout, weatherModel, localizationModel, widthScreen, heightScreen, skinName, shareState, isAvailableOffline);
		setSkinBackgroundParams(mWidthScreen, (int) (mWidthScreen * 0.4f), R.color.transparent_dark_blue_50);
		addViews();
	}

	private void addViews() {
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleParams.setMargins(mBackgroundMargin, (int) (mWidthScreen * 0.02f), 0, 0);
		mTitle = initSkinLabel(16, Gravity.NO_GRAVITY, FontUtils.getFFDinProBoldTypeface(mContext), titleParams, false, true, 0, 0, 0, 0);
		mTitle.setId(1);
		mSkinBackground.addView(mTitle);

		mChart = new ChartView(mContext, Color.parseColor("#40c4ff"), textSize(10));
		RelativeLayout.LayoutParams chartParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mWidthScreen * 0.3f));
		chartParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mChart.setLayoutParams(chartParams);
		mChart.setId(2);
		mSkinBackground.addView(mChart);
	}

	@Override
	public void displayText() {
		mTitle.setText((SkinsUtils.setPrecipUnit(mWeatherModel.getPrecip(), true) + " · " + mLocalizationModel.getCity()));
		HourlyForecastVO hourly = mWeatherModel.getWundergroundWeather() == null ? null : mWeatherModel.getWundergroundWeather().getHourlyForecast();
		int count = hourly == null ? 0 : Math.min(8, hourly.getForecast().size());
		double[] values = new double[count];
		String[] labels = new String[count];
		for (int i = 0; i < count; i++) {
			HourlyForecastHourVO hour = hourly.getForecast().get(i);
			values[i] = Settings.isUnitsMetric() ? hour.getQpfMetric() : hour.getQpfEnglish();
			labels[i] = hour.getFCTTIME_hour() + "h";
		}
		mChart.setValues(values, labels);
	}

	@Override
	public void detectOnTouch() {
		mDetectTouchSkin.onDetectTouchSkin(mTitle, Constants.detectClickSkin.SET_UNITS);
	}
}
