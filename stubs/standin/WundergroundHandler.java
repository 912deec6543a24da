package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Stands in for Wunderground's API (older program): /api/KEY/feature/.../lang:XX/q/LAT,LNG.json
 * answers the features asked (conditions, forecast, forecast10day, hourly, astronomy, alerts,
 * geolookup, history_YYYYMMDD) in Wunderground's JSON shape, computed by OlderPlace from the
 * position, the time and the language.
 */
public final class WundergroundHandler implements HttpHandler {

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] parts = exchange.getRequestURI().getPath().split("/");
		String language = "EN";
		double lat = Double.NaN, lng = Double.NaN;
		for (int i = 0; i < parts.length; i++) {
			if (parts[i].startsWith("lang:")) {
				language = parts[i].substring(5);
			} else if (parts[i].equals("q") && i + 1 < parts.length) {
				String[] position = parts[i + 1].replace(".json", "").split(",");
				try {
					lat = Double.parseDouble(position[0]);
					lng = Double.parseDouble(position[1]);
				} catch (RuntimeException e) {
					lat = Double.NaN;
				}
			}
		}
		if (Double.isNaN(lat)) {
			StandinServer.answer(exchange, 200, "{\"response\":{\"error\":{\"type\":\"querynotfound\",\"description\":\"No cities match your search query\"}}}");
			return;
		}
		OlderPlace place = new OlderPlace(lat, lng);
		long now = System.currentTimeMillis();
		StringBuilder json = new StringBuilder("{\"response\":{\"version\":\"0.1\"}");
		for (String feature : parts) {
			if (feature.equals("geolookup")) {
				json.append(",\"location\":{\"type\":\"CITY\",\"city\":").append(OlderPlace.quote(place.name(language)))
						.append(",\"country_name\":").append(OlderPlace.quote(place.country))
						.append(",\"country_iso3166\":\"").append(place.countryCode)
						.append("\",\"lat\":\"").append(lat).append("\",\"lon\":\"").append(lng).append("\"}");
			} else if (feature.equals("conditions")) {
				json.append(",\"current_observation\":").append(observation(place, now, language));
			} else if (feature.equals("forecast") || feature.equals("forecast10day")) {
				if (json.indexOf("\"forecast\"") < 0) {
					json.append(",\"forecast\":{\"simpleforecast\":{\"forecastday\":[");
					int days = java.util.Arrays.asList(parts).contains("forecast10day") ? 10 : 4;
					for (int d = 0; d < days; d++) {
						json.append(d > 0 ? "," : "").append(day(place, now + d * 86400000L, language));
					}
					json.append("]}}");
				}
			} else if (feature.equals("hourly")) {
				json.append(",\"hourly_forecast\":[");
				for (int h = 0; h < 36; h++) {
					json.append(h > 0 ? "," : "").append(hour(place, now + h * 3600000L, language));
				}
				json.append(']');
			} else if (feature.equals("astronomy")) {
				double[] sun = sun(place, now);
				json.append(",\"sun_phase\":{\"sunrise\":").append(time(sun[0])).append(",\"sunset\":").append(time(sun[1]))
						.append("},\"moon_phase\":{\"sunrise\":").append(time(sun[0])).append(",\"sunset\":").append(time(sun[1]))
						.append(",\"percentIlluminated\":\"").append(moon(now))
						.append("\",\"ageOfMoon\":\"").append((int) (((now / 86400000.0) - 6.8) % 29.53)).append("\"}");
			} else if (feature.equals("alerts")) {
				json.append(",\"alerts\":[");
				if (place.temperature(now) >= 35) {
					json.append("{\"type\":\"HEA\",\"description\":\"Heat Advisory\"}");
				}
				json.append(']');
			} else if (feature.startsWith("history_")) {
				json.append(",\"history\":").append(history(place, feature.substring(8), language));
			}
		}
		StandinServer.answer(exchange, 200, json.append('}').toString());
	}

	private static Calendar at(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c;
	}

	private static boolean night(OlderPlace place, Calendar c) {
		double[] sun = sun(place, c.getTimeInMillis());
		double hour = c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) / 60.0;
		return hour < sun[0] || hour >= sun[1];
	}

	/**
	 * Sunrise and sunset hours: 12 ± half the day length for the latitude and the day of year.
	 */
	private static double[] sun(OlderPlace place, long time) {
		double declination = 23.44 * Math.sin(Math.toRadians(360.0 / 365 * (at(time).get(Calendar.DAY_OF_YEAR) - 81)));
		double x = -Math.tan(Math.toRadians(place.lat)) * Math.tan(Math.toRadians(declination));
		double half = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, x)))) / 15;
		return new double[]{12 - half, 12 + half};
	}

	private static String time(double hour) {
		int minutes = (int) Math.round(hour * 60) % (24 * 60);
		return String.format(Locale.US, "{\"hour\":\"%d\",\"minute\":\"%02d\"}", minutes / 60, minutes % 60);
	}

	private static int moon(long time) {
		double age = ((time / 86400000.0) - 6.8) % 29.53;
		return (int) Math.round((1 - Math.cos(2 * Math.PI * age / 29.53)) * 50);
	}

	private static String icon(int condition, boolean night) {
		return (night ? "nt_" : "") + OlderPlace.ICONS[condition];
	}

	private static String observation(OlderPlace place, long time, String language) {
		Calendar c = at(time);
		double t = place.temperature(time);
		int condition = place.condition(time, t);
		String icon = icon(condition, night(place, c));
		double wind = 5 + Math.abs((place.lat + place.lng) % 20);
		return String.format(Locale.US, "{\"local_epoch\":\"%d\",\"weather\":%s,\"temp_c\":%.1f,\"temp_f\":%.1f,"
				+ "\"relative_humidity\":\"%d%%\",\"wind_dir\":\"%s\",\"wind_degrees\":%d,\"wind_kph\":%.1f,\"wind_mph\":%.1f,"
				+ "\"wind_gust_kph\":\"%.1f\",\"wind_gust_mph\":\"%.1f\",\"pressure_mb\":\"%d\",\"pressure_in\":\"%.2f\","
				+ "\"feelslike_c\":\"%.1f\",\"feelslike_f\":\"%.1f\",\"UV\":\"%d\",\"precip_today_metric\":\"%d\",\"precip_today_in\":\"%.2f\","
				+ "\"icon\":\"%s\",\"icon_url\":\"http://icons.wxug.com/i/c/k/%s.gif\"}",
				time / 1000, OlderPlace.quote(OlderPlace.word(language, condition)), t, t * 9 / 5 + 32,
				humidity(condition), "West", 270, wind, wind / 1.609, wind * 1.5, wind * 1.5 / 1.609,
				1013 - condition * 4, (1013 - condition * 4) * 0.02953, t - wind / 10, (t - wind / 10) * 9 / 5 + 32,
				condition < 2 ? 5 : 1, precipitation(condition), precipitation(condition) / 25.4, OlderPlace.ICONS[condition], icon);
	}

	private static int humidity(int condition) {
		return 45 + condition * 9;
	}

	private static int precipitation(int condition) {
		return condition >= 3 ? condition * 2 : 0;
	}

	private static String day(OlderPlace place, long time, String language) {
		Calendar c = at(time);
		c.set(Calendar.HOUR_OF_DAY, 15);
		double high = place.temperature(c.getTimeInMillis());
		c.set(Calendar.HOUR_OF_DAY, 3);
		double low = place.temperature(c.getTimeInMillis());
		int condition = place.condition(time, high);
		return String.format(Locale.US, "{\"date\":{\"epoch\":\"%d\",\"day\":%d,\"month\":%d,\"year\":%d,\"weekday\":\"%s\",\"weekday_short\":\"%s\"},"
				+ "\"high\":{\"celsius\":\"%d\",\"fahrenheit\":\"%d\"},\"low\":{\"celsius\":\"%d\",\"fahrenheit\":\"%d\"},"
				+ "\"conditions\":%s,\"icon\":\"%s\",\"skyicon\":\"%s\",\"icon_url\":\"http://icons.wxug.com/i/c/k/%s.gif\","
				+ "\"qpf_allday\":{\"in\":%.2f,\"mm\":%d},\"avewind\":{\"mph\":%d,\"kph\":%d,\"dir\":\"West\",\"degrees\":270},\"avehumidity\":%d}",
				time / 1000, c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
				c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US), c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US),
				Math.round(high), Math.round(high * 9 / 5 + 32), Math.round(low), Math.round(low * 9 / 5 + 32),
				OlderPlace.quote(OlderPlace.word(language, condition)), OlderPlace.ICONS[condition], OlderPlace.ICONS[condition], OlderPlace.ICONS[condition],
				precipitation(condition) / 25.4, precipitation(condition), 8, 13, humidity(condition));
	}

	private static String hour(OlderPlace place, long time, String language) {
		Calendar c = at(time);
		double t = place.temperature(time);
		int condition = place.condition(time, t);
		String icon = icon(condition, night(place, c));
		return String.format(Locale.US, "{\"FCTTIME\":{\"hour\":\"%d\",\"mday\":\"%d\",\"mon\":\"%d\",\"year\":\"%d\",\"weekday_name\":\"%s\",\"epoch\":\"%d\"},"
				+ "\"temp\":{\"metric\":\"%d\",\"english\":\"%d\"},\"feelslike\":{\"metric\":\"%d\",\"english\":\"%d\"},"
				+ "\"condition\":%s,\"icon\":\"%s\",\"icon_url\":\"http://icons.wxug.com/i/c/k/%s.gif\","
				+ "\"wspd\":{\"metric\":\"13\",\"english\":\"8\"},\"wdir\":{\"dir\":\"West\",\"degrees\":\"270\"},"
				+ "\"uvi\":\"%d\",\"humidity\":\"%d\",\"qpf\":{\"metric\":\"%d\",\"english\":\"%.2f\"}}",
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR),
				c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US), time / 1000,
				Math.round(t), Math.round(t * 9 / 5 + 32), Math.round(t - 1), Math.round((t - 1) * 9 / 5 + 32),
				OlderPlace.quote(OlderPlace.word(language, condition)), OlderPlace.ICONS[condition], icon,
				night(place, c) ? 0 : 4, humidity(condition), precipitation(condition) / 4, precipitation(condition) / 4 / 25.4);
	}

	/**
	 * One observation every hour of the asked day (YYYYMMDD) and the day's summary.
	 */
	private static String history(OlderPlace place, String date, String language) {
		Calendar c = Calendar.getInstance();
		try {
			c.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8)), 0, 0, 0);
		} catch (RuntimeException e) {
			return "{\"observations\":[],\"dailysummary\":[]}";
		}
		StringBuilder json = new StringBuilder("{\"observations\":[");
		double max = -100, min = 100;
		for (int h = 0; h < 24; h++) {
			c.set(Calendar.HOUR_OF_DAY, h);
			double t = place.temperature(c.getTimeInMillis());
			int condition = place.condition(c.getTimeInMillis(), t);
			max = Math.max(max, t);
			min = Math.min(min, t);
			json.append(h > 0 ? "," : "").append(String.format(Locale.US, "{\"date\":{\"year\":\"%d\",\"mon\":\"%02d\",\"mday\":\"%02d\",\"hour\":\"%02d\",\"min\":\"00\"},"
					+ "\"tempm\":\"%.1f\",\"tempi\":\"%.1f\",\"hum\":\"%d\",\"wspdm\":\"13.0\",\"wspdi\":\"8.1\",\"wdird\":\"270\",\"wdire\":\"West\","
					+ "\"pressurem\":\"%d\",\"pressurei\":\"%.2f\",\"conds\":%s,\"icon\":\"%s\"}",
					c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), h, t, t * 9 / 5 + 32,
					humidity(condition), 1013 - condition * 4, (1013 - condition * 4) * 0.02953,
					OlderPlace.quote(OlderPlace.word(language, condition)), icon(condition, night(place, c))));
		}
		return json.append(String.format(Locale.US, "],\"dailysummary\":[{\"maxtempm\":\"%.0f\",\"maxtempi\":\"%.0f\",\"mintempm\":\"%.0f\",\"mintempi\":\"%.0f\",\"precipm\":\"0.00\",\"precipi\":\"0.00\"}]}",
				max, max * 9 / 5 + 32, min, min * 9 / 5 + 32)).toString();
	}
}
