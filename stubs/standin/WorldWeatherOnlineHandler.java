package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stands in for World Weather Online's past weather: GET {base}past-weather.ashx/?q={lat},{lon}&date=&enddate=
 * answers each day from date to enddate (yyyy-MM-dd, local to the place) with its astronomy and eight three-hourly
 * entries, computed by Climate, values as strings as WWO sends them. A place or date it can't serve gets WWO's error
 * answer (status 200, data.error).
 */
final class WorldWeatherOnlineHandler implements HttpHandler
{
	private static final LocalDate FIRST = LocalDate.of(2008, 7, 1);

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		if (!exchange.getRequestURI().getPath().contains("past-weather.ashx"))
		{
			StandinServer.answer(exchange, 404, "{}");
			return;
		}
		Map<String, String> query = StandinServer.query(exchange);
		double latitude, longitude;
		LocalDate from, to;
		try
		{
			String[] q = query.get("q").split(",");
			latitude = Double.parseDouble(q[0]);
			longitude = Double.parseDouble(q[1]);
		}
		catch (RuntimeException e)
		{
			latitude = Double.NaN;
			longitude = 0;
		}
		if (!(Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180))
		{
			error(exchange, "Unable to find any matching weather location to the query submitted!");
			return;
		}
		try
		{
			from = LocalDate.parse(query.get("date"));
			to = query.containsKey("enddate") ? LocalDate.parse(query.get("enddate")) : from;
		}
		catch (RuntimeException e)
		{
			from = to = null;
		}
		if (from == null || from.isBefore(FIRST) || to.isAfter(LocalDate.now()) || to.isBefore(from))
		{
			error(exchange, "There is no weather data available for the date provided. Past data is available from 1 July, 2008 onwards only.");
			return;
		}

		SimpleDateFormat clock = new SimpleDateFormat("hh:mm a", Locale.US);
		clock.setTimeZone(TimeZone.getTimeZone("UTC"));
		List<Object> weather = new ArrayList<>();
		for (LocalDate date = from; !date.isAfter(to); date = date.plusDays(1))
		{
			Climate noon = new Climate(latitude, longitude, date.toEpochDay() * Climate.DAY + 12 * Climate.HOUR
					- Math.round(longitude / 15) * Climate.HOUR);
			long offset = noon.utcOffsetHours * Climate.HOUR;
			Map<String, Object> astronomy = new LinkedHashMap<>();
			astronomy.put("sunrise", clock.format(new Date(noon.sunrise + offset)));
			astronomy.put("sunset", clock.format(new Date(noon.sunset + offset)));
			Map<String, Object> day = new LinkedHashMap<>();
			day.put("date", date.toString());
			day.put("astronomy", Collections.singletonList(astronomy));
			day.put("maxtempC", whole(noon.high));
			day.put("maxtempF", whole(noon.high * 9 / 5 + 32));
			day.put("mintempC", whole(noon.low));
			day.put("mintempF", whole(noon.low * 9 / 5 + 32));
			day.put("uvIndex", String.valueOf(noon.uvIndex));
			List<Object> hourly = new ArrayList<>();
			for (int hour = 0; hour < 24; hour += 3)
			{
				Climate c = new Climate(latitude, longitude, noon.midnight + hour * Climate.HOUR);
				Map<String, Object> entry = new LinkedHashMap<>();
				entry.put("time", String.valueOf(hour * 100));
				entry.put("tempC", whole(c.temperature));
				entry.put("tempF", whole(c.temperature * 9 / 5 + 32));
				entry.put("windspeedMiles", whole(c.windSpeed / 1.609344));
				entry.put("windspeedKmph", whole(c.windSpeed));
				entry.put("winddirDegree", String.valueOf(c.windBearing));
				int code = code(c);
				entry.put("weatherCode", String.valueOf(code));
				entry.put("weatherDesc", Collections.singletonList(Collections.singletonMap("value", description(code, c))));
				entry.put("precipMM", String.format(Locale.US, "%.1f", c.precip));
				entry.put("humidity", String.valueOf(c.humidity));
				entry.put("pressure", whole(c.pressure));
				entry.put("FeelsLikeC", whole(c.apparentTemperature));
				entry.put("WindGustKmph", whole(c.windGust));
				entry.put("uvIndex", String.valueOf(c.uvIndex));
				hourly.add(entry);
			}
			day.put("hourly", hourly);
			weather.add(day);
		}
		Map<String, Object> request = new LinkedHashMap<>();
		request.put("type", "LatLon");
		request.put("query", "Lat " + latitude + " and Lon " + longitude);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("request", Collections.singletonList(request));
		data.put("weather", weather);
		StandinServer.answer(exchange, 200, new Gson().toJson(Collections.singletonMap("data", data)));
	}

	private static int code(Climate c)
	{
		switch (c.sky)
		{
			case CLEAR: return 113;
			case CLOUDY: return 119;
			case FOG: return 248;
			case RAIN: return c.precip < 1.5 ? 296 : 302;
			case SLEET: return 317;
			case SNOW: return 326;
			default: return 116;
		}
	}

	private static String description(int code, Climate c)
	{
		switch (code)
		{
			case 113: return c.night() ? "Clear" : "Sunny";
			case 119: return "Cloudy";
			case 248: return "Fog";
			case 296: return "Light rain";
			case 302: return "Moderate rain";
			case 317: return "Light sleet";
			case 326: return "Light snow";
			default: return "Partly cloudy";
		}
	}

	private static String whole(double value)
	{
		return String.valueOf(Math.round(value));
	}

	private static void error(HttpExchange exchange, String message) throws IOException
	{
		StandinServer.answer(exchange, 200, new Gson().toJson(Collections.singletonMap("data",
				Collections.singletonMap("error", Collections.singletonList(Collections.singletonMap("msg", message))))));
	}
}
