/*
 * A fixed seven-slot value object filled once in the constructor from a SimpleForecastVO.
 */
package mobi.cylerix.instaweather.data.skins;

import java.util.List;

import mobi.cylerix.instaweather.data.wunderground.SimpleForecastDayVO;
import mobi.cylerix.instaweather.data.wunderground.SimpleForecastVO;

/**
 * The next seven days of a forecast, as the forecast skins draw them: day names, icons and the
 * high and low temperatures in the unit asked for.
 */
public class Forecast7DayVO {

	public static final int DAYS = 7;

	private final String[] days = new String[DAYS];
	private final String[] daysShort = new String[DAYS];
	private final String[] icons = new String[DAYS];
	private final double[] highTemperature = new double[DAYS];
	private final double[] lowTemperature = new double[DAYS];

	/**
	 * Days the forecast lacks keep "-" and Integer.MAX_VALUE, the not-available marks.
	 */
	public Forecast7DayVO(SimpleForecastVO forecast, boolean isCelsius) {
		// A null forecast or list leaves every day as not available.
		List<SimpleForecastDayVO> list = forecast == null ? null : forecast.getForecast();
		for (int i = 0; i < DAYS; i++) {
			// A list shorter than seven fills the first days and marks the rest not available.
			SimpleForecastDayVO day = list != null && i < list.size() ? list.get(i) : null;
			days[i] = day == null ? "-" : day.getDateWeekday();
			daysShort[i] = day == null ? "-" : day.getDateWeekdayShort();
			icons[i] = day == null ? "-" : day.getParsedIcon();
			// isCelsius picks the Celsius or the Fahrenheit value for each day.
			highTemperature[i] = day == null ? Integer.MAX_VALUE : isCelsius ? day.getHighC() : day.getHighF();
			lowTemperature[i] = day == null ? Integer.MAX_VALUE : isCelsius ? day.getLowC() : day.getLowF();
		}
	}

	public String[] getDays() {
		// The getters return the arrays themselves, so a caller's change shows in this object too.
		return days;
	}

	public String[] getDaysShort() {
		return daysShort;
	}

	public String[] getIcons() {
		return icons;
	}

	public double[] getHighTemperature() {
		return highTemperature;
	}

	public double[] getLowTemperature() {
		return lowTemperature;
	}
}
