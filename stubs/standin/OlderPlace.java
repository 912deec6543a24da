package standin;

import java.util.Locale;

/**
 * Shared by the older program's handlers: the place nearest to a position (a few known cities,
 * else one named after the position), its name in the asked language, its country and elevation,
 * all computed from the position alone. The weather there comes from Climate.
 */
final class OlderPlace
{
	// name (en, de, pl), country name, country code, lat, lng, elevation in metres
	private static final Object[][] CITIES = {
		{"Warsaw", "Warschau", "Warszawa", "Poland", "PL", 52.23, 21.01, 100},
		{"Krakow", "Krakau", "Kraków", "Poland", "PL", 50.06, 19.94, 219},
		{"Berlin", "Berlin", "Berlin", "Germany", "DE", 52.52, 13.40, 34},
		{"London", "London", "Londyn", "United Kingdom", "GB", 51.51, -0.13, 11},
		{"New York", "New York", "Nowy Jork", "United States", "US", 40.71, -74.01, 10},
		{"San Francisco", "San Francisco", "San Francisco", "United States", "US", 37.77, -122.42, 16},
		{"Tokyo", "Tokio", "Tokio", "Japan", "JP", 35.68, 139.69, 40},
		{"Sydney", "Sydney", "Sydney", "Australia", "AU", -33.87, 151.21, 58},
	};

	final double lat, lng;
	final String country, countryCode;
	final int elevation;
	private final Object[] city;

	OlderPlace(double lat, double lng)
	{
		this.lat = lat;
		this.lng = lng;
		Object[] nearest = null;
		double best = 0.5; // degrees
		for (Object[] c : CITIES)
		{
			double d = Math.hypot(lat - (Double) c[5], lng - (Double) c[6]);
			if (d < best)
			{
				best = d;
				nearest = c;
			}
		}
		city = nearest;
		country = nearest != null ? (String) nearest[3] : "Earth";
		countryCode = nearest != null ? (String) nearest[4] : "XX";
		elevation = nearest != null ? (Integer) nearest[7] : (int) Math.round(Math.abs(Math.sin(Math.toRadians(lat * 7)) * Math.cos(Math.toRadians(lng * 5))) * 1500);
	}

	/**
	 * language: "en", "de", "pl" (any case; Wunderground's "DL" is German); others get English.
	 */
	String name(String language)
	{
		if (city == null)
		{
			return String.format(Locale.US, "Place %.2f %.2f", lat, lng);
		}
		String l = language == null ? "en" : language.toLowerCase(Locale.US);
		return (String) city[l.startsWith("de") || l.equals("dl") ? 1 : l.startsWith("pl") ? 2 : 0];
	}

	static String quote(String text)
	{
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
