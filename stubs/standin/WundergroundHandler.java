package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for Wunderground's API (older program): /api/KEY/feature/.../lang:XX/q/LAT,LNG.json
 * answers the features asked (conditions, forecast, forecast10day, hourly, astronomy, alerts,
 * geolookup, history_YYYYMMDD) in Wunderground's JSON shape: the place from OlderPlace, the weather
 * (temperature, sky, wind, humidity, pressure, precipitation, sunrise and sunset) from Climate at
 * each moment, dates and hours on this machine's clock, words in the asked language.
 */
public final class WundergroundHandler implements HttpHandler
{
	/** Wunderground's icon for each of Climate's skies (fog counts as cloudy, sleet as snow, a windy day as a storm). */
	private static final String[] ICONS = { "clear", "partlycloudy", "cloudy", "cloudy", "rain", "snow", "snow", "tstorms" };
	private static final Map<String, String[]> WORDS = new HashMap<String, String[]>();
	static
	{
		WORDS.put("EN", new String[] { "Clear", "Partly Cloudy", "Cloudy", "Cloudy", "Rain", "Snow", "Snow", "Thunderstorm" });
		WORDS.put("DL", new String[] { "Klar", "Teilweise bewölkt", "Bewölkt", "Bewölkt", "Regen", "Schnee", "Schnee", "Gewitter" });
		WORDS.put("PL", new String[] { "Bezchmurnie", "Częściowe zachmurzenie", "Pochmurno", "Pochmurno", "Deszcz", "Śnieg", "Śnieg", "Burza" });
	}
	private static final String[] DIRECTIONS = { "North", "NNE", "NE", "ENE", "East", "ESE", "SE", "SSE",
			"South", "SSW", "SW", "WSW", "West", "WNW", "NW", "NNW" };

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		// The key segment after /api/ is never read, so any key, or none, gets weather back; the
		// real service answered an unknown key with a keynotfound error instead.
		String[] parts = exchange.getRequestURI().getPath().split("/");
		String language = "EN";
		double lat = Double.NaN, lng = Double.NaN;
		for (int i = 0; i < parts.length; i++)
		{
			if (parts[i].startsWith("lang:"))
				language = parts[i].substring(5);
			else if (parts[i].equals("q") && i + 1 < parts.length)
			{
				String[] position = parts[i + 1].replace(".json", "").split(",");
				try
				{
					lat = Double.parseDouble(position[0]);
					lng = Double.parseDouble(position[1]);
				}
				catch (RuntimeException e)
				{
					lat = Double.NaN;
				}
			}
		}
		if (Double.isNaN(lat))
		{
			StandinServer.answer(exchange, 200, "{\"response\":{\"error\":{\"type\":\"querynotfound\",\"description\":\"No cities match your search query\"}}}");
			return;
		}
		OlderPlace place = new OlderPlace(lat, lng);
		long now = System.currentTimeMillis();
		// Only EN, DL and PL have words here, and any other lang: code falls back to English,
		// while the real service translated conditions into many more languages.
		String[] words = WORDS.getOrDefault(language.toUpperCase(Locale.US), WORDS.get("EN"));
		StringBuilder json = new StringBuilder("{\"response\":{\"version\":\"0.1\"}");
		for (String feature : parts)
		{
			if (feature.equals("geolookup"))
			{
				json.append(",\"location\":{\"type\":\"CITY\",\"city\":").append(OlderPlace.quote(place.name(language)))
						.append(",\"country_name\":").append(OlderPlace.quote(place.country))
						.append(",\"country_iso3166\":\"").append(place.countryCode)
						.append("\",\"lat\":\"").append(lat).append("\",\"lon\":\"").append(lng).append("\"}");
			}
			else if (feature.equals("conditions"))
				json.append(",\"current_observation\":").append(observation(new Climate(lat, lng, now), words));
			else if ((feature.equals("forecast") || feature.equals("forecast10day")) && json.indexOf("\"forecast\"") < 0)
			{
				json.append(",\"forecast\":{\"simpleforecast\":{\"forecastday\":[");
				int days = Arrays.asList(parts).contains("forecast10day") ? 10 : 4;
				for (int d = 0; d < days; d++)
					json.append(d > 0 ? "," : "").append(day(lat, lng, now + d * Climate.DAY, words));
				json.append("]}}");
			}
			else if (feature.equals("hourly"))
			{
				json.append(",\"hourly_forecast\":[");
				for (int h = 0; h < 36; h++)
					json.append(h > 0 ? "," : "").append(hour(new Climate(lat, lng, now + h * Climate.HOUR), words));
				json.append(']');
			}
			else if (feature.equals("astronomy"))
			{
				Climate climate = new Climate(lat, lng, now);
				json.append(",\"sun_phase\":{\"sunrise\":").append(clock(climate.sunrise)).append(",\"sunset\":").append(clock(climate.sunset))
						.append("},\"moon_phase\":{\"sunrise\":").append(clock(climate.sunrise)).append(",\"sunset\":").append(clock(climate.sunset))
						.append(",\"percentIlluminated\":\"").append(moon(now))
						.append("\",\"ageOfMoon\":\"").append((int) (((now / 86400000.0) - 6.8) % 29.53)).append("\"}");
			}
			else if (feature.equals("alerts"))
			{
				json.append(",\"alerts\":[");
				if (new Climate(lat, lng, now).temperature >= 35)
					json.append("{\"type\":\"HEA\",\"description\":\"Heat Advisory\"}");
				json.append(']');
			}
			else if (feature.startsWith("history_"))
				json.append(",\"history\":").append(history(lat, lng, feature.substring(8), words));
		}
		StandinServer.answer(exchange, 200, json.append('}').toString());
	}

	private static Calendar at(long time)
	{
		// Calendar.getInstance uses this machine's default time zone, so every date and hour is
		// given in it. The real service reported them in the place's own local time.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}

	/** A moment as Wunderground's {"hour","minute"} on this machine's clock. */
	private static String clock(long time)
	{
		Calendar c = at(time);
		return String.format(Locale.US, "{\"hour\":\"%d\",\"minute\":\"%02d\"}", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
	}

	private static int moon(long time)
	{
		double age = ((time / 86400000.0) - 6.8) % 29.53;
		return (int) Math.round((1 - Math.cos(2 * Math.PI * age / 29.53)) * 50);
	}

	private static String icon(Climate climate)
	{
		return (climate.night() ? "nt_" : "") + ICONS[climate.sky.ordinal()];
	}

	private static String direction(int degrees)
	{
		return DIRECTIONS[(int) Math.round(degrees / 22.5) % 16];
	}

	private static double fahrenheit(double celsius)
	{
		return celsius * 9 / 5 + 32;
	}

	private static String observation(Climate c, String[] words)
	{
		// precipitation so far today: the day's hourly rate since the place's midnight
		double today = c.precip * (c.time - c.midnight) / Climate.HOUR;
		return String.format(Locale.US, "{\"local_epoch\":\"%d\",\"weather\":%s,\"temp_c\":%.1f,\"temp_f\":%.1f,"
				+ "\"relative_humidity\":\"%d%%\",\"wind_dir\":\"%s\",\"wind_degrees\":%d,\"wind_kph\":%.1f,\"wind_mph\":%.1f,"
				+ "\"wind_gust_kph\":\"%.1f\",\"wind_gust_mph\":\"%.1f\",\"pressure_mb\":\"%d\",\"pressure_in\":\"%.2f\","
				+ "\"feelslike_c\":\"%.1f\",\"feelslike_f\":\"%.1f\",\"UV\":\"%d\",\"precip_today_metric\":\"%d\",\"precip_today_in\":\"%.2f\","
				+ "\"icon\":\"%s\",\"icon_url\":\"http://icons.wxug.com/i/c/k/%s.gif\"}",
				c.time / 1000, OlderPlace.quote(words[c.sky.ordinal()]), c.temperature, fahrenheit(c.temperature),
				c.humidity, direction(c.windBearing), c.windBearing, c.windSpeed, c.windSpeed / 1.609344, c.windGust, c.windGust / 1.609344,
				Math.round(c.pressure), c.pressure * 0.02953, c.apparentTemperature, fahrenheit(c.apparentTemperature),
				c.uvIndex, Math.round(today), today / 25.4, ICONS[c.sky.ordinal()], icon(c));
	}

	/** A day of the forecast: its date on this machine's clock, the weather of the place's day around it. */
	private static String day(double lat, double lng, long time, String[] words)
	{
		Calendar c = at(time);
		Climate climate = new Climate(lat, lng, time);
		double rain = climate.precip * 24;
		return String.format(Locale.US, "{\"date\":{\"epoch\":\"%d\",\"day\":%d,\"month\":%d,\"year\":%d,\"weekday\":\"%s\",\"weekday_short\":\"%s\"},"
				+ "\"high\":{\"celsius\":\"%d\",\"fahrenheit\":\"%d\"},\"low\":{\"celsius\":\"%d\",\"fahrenheit\":\"%d\"},"
				+ "\"conditions\":%s,\"icon\":\"%s\",\"skyicon\":\"%s\",\"icon_url\":\"http://icons.wxug.com/i/c/k/%s.gif\","
				+ "\"qpf_allday\":{\"in\":%.2f,\"mm\":%d},\"avewind\":{\"mph\":%d,\"kph\":%d,\"dir\":\"%s\",\"degrees\":%d},\"avehumidity\":%d}",
				time / 1000, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
				c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US), c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US),
				Math.round(climate.high), Math.round(fahrenheit(climate.high)), Math.round(climate.low), Math.round(fahrenheit(climate.low)),
				OlderPlace.quote(words[climate.sky.ordinal()]), ICONS[climate.sky.ordinal()], ICONS[climate.sky.ordinal()], ICONS[climate.sky.ordinal()],
				rain / 25.4, Math.round(rain), Math.round(climate.windSpeed / 1.609344), Math.round(climate.windSpeed),
				direction(climate.windBearing), climate.windBearing, climate.humidity);
	}

	private static String hour(Climate climate, String[] words)
	{
		Calendar c = at(climate.time);
		double t = climate.temperature, feels = climate.apparentTemperature;
		return String.format(Locale.US, "{\"FCTTIME\":{\"hour\":\"%d\",\"mday\":\"%d\",\"mon\":\"%d\",\"year\":\"%d\",\"weekday_name\":\"%s\",\"epoch\":\"%d\"},"
				+ "\"temp\":{\"metric\":\"%d\",\"english\":\"%d\"},\"feelslike\":{\"metric\":\"%d\",\"english\":\"%d\"},"
				+ "\"condition\":%s,\"icon\":\"%s\",\"icon_url\":\"http://icons.wxug.com/i/c/k/%s.gif\","
				+ "\"wspd\":{\"metric\":\"%d\",\"english\":\"%d\"},\"wdir\":{\"dir\":\"%s\",\"degrees\":\"%d\"},"
				+ "\"uvi\":\"%d\",\"humidity\":\"%d\",\"qpf\":{\"metric\":\"%.1f\",\"english\":\"%.2f\"}}",
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
				c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US), climate.time / 1000,
				Math.round(t), Math.round(fahrenheit(t)), Math.round(feels), Math.round(fahrenheit(feels)),
				OlderPlace.quote(words[climate.sky.ordinal()]), ICONS[climate.sky.ordinal()], icon(climate),
				Math.round(climate.windSpeed), Math.round(climate.windSpeed / 1.609344), direction(climate.windBearing), climate.windBearing,
				climate.uvIndex, climate.humidity, climate.precip, climate.precip / 25.4);
	}

	/**
	 * One observation every hour of the asked day (YYYYMMDD) and the day's summary.
	 */
	private static String history(double lat, double lng, String date, String[] words)
	{
		Calendar c = Calendar.getInstance();
		try
		{
			c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)), 0, 0, 0);
		}
		catch (RuntimeException e)
		{
			return "{\"observations\":[],\"dailysummary\":[]}";
		}
		StringBuilder json = new StringBuilder("{\"observations\":[");
		double max = -100, min = 100, rain = 0;
		for (int h = 0; h < 24; h++)
		{
			c.set(Calendar.HOUR_OF_DAY, h);
			Climate climate = new Climate(lat, lng, c.getTimeInMillis());
			double t = climate.temperature;
			max = Math.max(max, t);
			min = Math.min(min, t);
			rain += climate.precip;
			json.append(h > 0 ? "," : "").append(String.format(Locale.US, "{\"date\":{\"year\":\"%d\",\"mon\":\"%02d\",\"mday\":\"%02d\",\"hour\":\"%02d\",\"min\":\"00\"},"
					+ "\"tempm\":\"%.1f\",\"tempi\":\"%.1f\",\"hum\":\"%d\",\"wspdm\":\"%.1f\",\"wspdi\":\"%.1f\",\"wdird\":\"%d\",\"wdire\":\"%s\","
					+ "\"pressurem\":\"%d\",\"pressurei\":\"%.2f\",\"conds\":%s,\"icon\":\"%s\"}",
					c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), h, t, fahrenheit(t),
					climate.humidity, climate.windSpeed, climate.windSpeed / 1.609344, climate.windBearing, direction(climate.windBearing),
					Math.round(climate.pressure), climate.pressure * 0.02953, OlderPlace.quote(words[climate.sky.ordinal()]), icon(climate)));
		}
		return json.append(String.format(Locale.US, "],\"dailysummary\":[{\"maxtempm\":\"%.0f\",\"maxtempi\":\"%.0f\",\"mintempm\":\"%.0f\",\"mintempi\":\"%.0f\",\"precipm\":\"%.2f\",\"precipi\":\"%.2f\"}]}",
				max, fahrenheit(max), min, fahrenheit(min), rain, rain / 25.4)).toString();
	}
}
