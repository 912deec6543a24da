/*
 * Any key gets an answer, since the key segment is never read, and only the currently, daily and
 * flags blocks are built, where Dark Sky refuses an unknown key and also sends minutely, hourly
 * and alerts.
 */
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Dark Sky's forecast API: GET {base}{key}/{lat},{lon}[,{time}]?exclude=&lang=&units= answers the
 * current weather and eight days, computed by Climate, in Dark Sky's units ("us" unless asked: ca, si, uk2) and
 * language (en, de, es, fr; others get English). A bad place or time gets Dark Sky's 400 error.
 */
final class DarkSkyHandler implements HttpHandler
{
	private static final Map<String, String[]> SUMMARIES = new LinkedHashMap<>();
	static
	{
		SUMMARIES.put("en", new String[] { "Clear", "Partly Cloudy", "Overcast", "Foggy", "Rain", "Sleet", "Snow", "Windy" });
		SUMMARIES.put("de", new String[] { "Klar", "Teilweise bewölkt", "Bedeckt", "Nebel", "Regen", "Schneeregen", "Schnee", "Windig" });
		SUMMARIES.put("es", new String[] { "Despejado", "Parcialmente nublado", "Nublado", "Niebla", "Lluvia", "Aguanieve", "Nieve", "Ventoso" });
		SUMMARIES.put("fr", new String[] { "Ciel dégagé", "Partiellement nuageux", "Couvert", "Brouillard", "Pluie", "Neige fondue", "Neige", "Venteux" });
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String[] point = path.substring(path.lastIndexOf('/') + 1).split(",");
		double latitude, longitude;
		long time;
		try
		{
			latitude = Double.parseDouble(point[0]);
			longitude = Double.parseDouble(point[1]);
			// Only UNIX seconds parse, so an ISO 8601 time, which Dark Sky also accepts, gets the
			// 400 here.
			time = point.length > 2 ? Long.parseLong(point[2]) * 1000 : System.currentTimeMillis();
		}
		catch (RuntimeException e)
		{
			latitude = Double.NaN;
			longitude = time = 0;
		}
		if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180))
		{
			StandinServer.answer(exchange, 400, "{\"code\":400,\"error\":\"The given location (or time) is invalid.\"}");
			return;
		}
		Map<String, String> query = StandinServer.query(exchange);
		String units = query.getOrDefault("units", "us");
		String[] summaries = SUMMARIES.getOrDefault(query.get("lang"), SUMMARIES.get("en"));
		List<String> exclude = Arrays.asList(query.getOrDefault("exclude", "").split(","));

		Climate now = new Climate(latitude, longitude, time);
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("latitude", latitude);
		answer.put("longitude", longitude);
		int offset = now.utcOffsetHours;
		answer.put("timezone", offset == 0 ? "Etc/GMT" : "Etc/GMT" + (offset > 0 ? "-" : "+") + Math.abs(offset));
		answer.put("offset", offset);
		if (!exclude.contains("currently"))
		{
			Map<String, Object> currently = point(now, summaries, units, now.time);
			currently.put("temperature", temperature(now.temperature, units));
			currently.put("apparentTemperature", temperature(now.apparentTemperature, units));
			answer.put("currently", currently);
		}
		if (!exclude.contains("daily"))
		{
			List<Object> days = new ArrayList<>();
			// Eight days come back even for a request with a time, where Dark Sky gives just that
			// day.
			for (int i = 0; i < 8; i++)
			{
				Climate noon = new Climate(latitude, longitude, now.midnight + i * Climate.DAY + 12 * Climate.HOUR);
				Map<String, Object> day = point(noon, summaries, units, noon.midnight);
				day.put("sunriseTime", noon.sunrise / 1000);
				day.put("sunsetTime", noon.sunset / 1000);
				day.put("temperatureHigh", temperature(noon.high, units));
				day.put("temperatureLow", temperature(noon.low, units));
				days.add(day);
			}
			Map<String, Object> daily = new LinkedHashMap<>();
			daily.put("data", days);
			answer.put("daily", daily);
		}
		if (!exclude.contains("flags"))
			answer.put("flags", java.util.Collections.singletonMap("units", units));
		StandinServer.answer(exchange, 200, new Gson().toJson(answer));
	}

	/** The fields a current or a daily data point share. */
	private static Map<String, Object> point(Climate c, String[] summaries, String units, long time)
	{
		boolean us = units.equals("us");
		Map<String, Object> point = new LinkedHashMap<>();
		point.put("time", time / 1000);
		point.put("summary", summaries[c.sky.ordinal()]);
		String icon = c.sky.name().toLowerCase().replace('_', '-');
		point.put("icon", c.sky == Climate.Sky.CLEAR || c.sky == Climate.Sky.PARTLY_CLOUDY ? icon + (c.night() ? "-night" : "-day") : icon);
		point.put("precipIntensity", round(us ? c.precip / 25.4 : c.precip));
		point.put("humidity", c.humidity / 100.0);
		point.put("pressure", round(c.pressure));
		double speed = units.equals("ca") ? 1 : units.equals("si") ? 1 / 3.6 : 1 / 1.609344;
		point.put("windSpeed", round(c.windSpeed * speed));
		point.put("windGust", round(c.windGust * speed));
		point.put("windBearing", c.windBearing);
		point.put("uvIndex", c.uvIndex);
		return point;
	}

	private static double temperature(double celsius, String units)
	{
		return round(units.equals("us") ? celsius * 9 / 5 + 32 : celsius);
	}

	private static double round(double value)
	{
		return Math.round(value * 100) / 100.0;
	}
}
