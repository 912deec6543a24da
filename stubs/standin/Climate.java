/*
 * Each place gets a whole-hour UTC offset, its longitude over 15 rounded (so -73.9 gives -5), the
 * same all year, where Dark Sky's offset follows the place's real time zone and its summer time.
 */
package standin;

import java.util.Random;

/**
 * The stand-in server's weather: computed from the place and the moment alone, so the same request always gets the
 * same answer. Temperature follows latitude, season and time of day; the sky, wind and humidity of a day come from a
 * generator seeded with the place and the day; sunrise and sunset follow the sun's position (NOAA's formulas).
 * Units: °C, km/h, hPa, mm per hour, times in ms since the epoch (UTC).
 */
final class Climate
{
	enum Sky { CLEAR, PARTLY_CLOUDY, CLOUDY, FOG, RAIN, SLEET, SNOW, WIND }

	static final long HOUR = 3600_000L, DAY = 24 * HOUR;

	final long time, midnight, sunrise, sunset;
	final int utcOffsetHours, uvIndex, humidity, windBearing;
	final double temperature, apparentTemperature, high, low, pressure, windSpeed, windGust, precip;
	final Sky sky;

	/** The weather at the place at this moment, and the day (local to the place) it falls in. */
	Climate(double latitude, double longitude, long time)
	{
		this.time = time;
		utcOffsetHours = (int) Math.round(longitude / 15);
		long localDay = Math.floorDiv(time + utcOffsetHours * HOUR, DAY);
		midnight = localDay * DAY - utcOffsetHours * HOUR;
		Random random = new Random(Math.round(latitude * 10) * 1_000_003L + Math.round(longitude * 10) * 10_007L + localDay);

		// latitude and season
		double dayOfYear = ((localDay % 365.2425) + 365.2425) % 365.2425;
		double season = Math.cos(2 * Math.PI * (dayOfYear - 197) / 365.2425) * Math.signum(latitude);
		double mean = 27 - 0.12 * Math.abs(latitude) - 0.003 * latitude * latitude + 0.18 * Math.abs(latitude) * season + 6 * (random.nextDouble() - 0.5);
		high = mean + 5;
		low = mean - 5;
		double hour = (time - midnight) / (double) HOUR;
		temperature = mean + 5 * Math.cos(2 * Math.PI * (hour - 15) / 24);

		double chance = random.nextDouble();
		Sky pick = chance < 0.35 ? Sky.CLEAR : chance < 0.55 ? Sky.PARTLY_CLOUDY : chance < 0.7 ? Sky.CLOUDY
				: chance < 0.75 ? Sky.FOG : chance < 0.92 ? Sky.RAIN : Sky.WIND;
		sky = pick == Sky.RAIN && mean < 0 ? Sky.SNOW : pick == Sky.RAIN && mean < 3 ? Sky.SLEET : pick;
		boolean wet = sky == Sky.RAIN || sky == Sky.SLEET || sky == Sky.SNOW;
		precip = wet ? 0.5 + 3 * random.nextDouble() : 0;
		humidity = wet || sky == Sky.FOG ? 90 + random.nextInt(10) : 40 + random.nextInt(45);
		pressure = (wet ? 995 : 1010) + 20 * random.nextDouble();
		windSpeed = (sky == Sky.WIND ? 40 : 2) + 25 * random.nextDouble();
		windGust = windSpeed * 1.5;
		windBearing = random.nextInt(360);
		apparentTemperature = temperature - windSpeed / 10;

		// the sun (NOAA, General Solar Position Calculations)
		double g = 2 * Math.PI / 365 * dayOfYear;
		double equation = 229.18 * (0.000075 + 0.001868 * Math.cos(g) - 0.032077 * Math.sin(g)
				- 0.014615 * Math.cos(2 * g) - 0.040849 * Math.sin(2 * g));
		double declination = 0.006918 - 0.399912 * Math.cos(g) + 0.070257 * Math.sin(g) - 0.006758 * Math.cos(2 * g)
				+ 0.000907 * Math.sin(2 * g) - 0.002697 * Math.cos(3 * g) + 0.00148 * Math.sin(3 * g);
		double phi = Math.toRadians(latitude);
		double cosHourAngle = Math.cos(Math.toRadians(90.833)) / (Math.cos(phi) * Math.cos(declination)) - Math.tan(phi) * Math.tan(declination);
		// Clamping gives a sunrise and a sunset even on polar days and nights, which Dark Sky
		// leaves out.
		double hourAngle = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle))));
		long utcMidnight = localDay * DAY;
		sunrise = utcMidnight + Math.round((720 - 4 * (longitude + hourAngle) - equation) * 60_000);
		sunset = utcMidnight + Math.round((720 - 4 * (longitude - hourAngle) - equation) * 60_000);
		double noonHeight = Math.cos(phi - declination);
		uvIndex = time < sunrise || time > sunset ? 0 : (int) Math.round(Math.max(0, 11 * noonHeight) * (sky == Sky.CLEAR ? 1 : 0.5));
	}

	boolean night()
	{
		return time < sunrise || time > sunset;
	}
}
