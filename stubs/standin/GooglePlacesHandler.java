package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for Google Places (older program): details/json?reference=REF (a reference that holds the venue's
 * position and kind) answers that venue's name, address and position.
 */
public final class GooglePlacesHandler implements HttpHandler
{
	private static final String[] KINDS = {"Cafe", "Park", "Museum", "Station", "Market"};

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = StandinServer.query(exchange);
		String[] ref = query.containsKey("reference") ? query.get("reference").split("_") : new String[0];
		if (ref.length != 3)
		{
			StandinServer.answer(exchange, 200, "{\"status\":\"INVALID_REQUEST\"}");
			return;
		}
		double lat = Double.parseDouble(ref[0]), lng = Double.parseDouble(ref[1]);
		StandinServer.answer(exchange, 200, "{\"status\":\"OK\",\"result\":" + venue(lat, lng, Integer.parseInt(ref[2]), query.get("language")) + "}");
	}

	private static String venue(double lat, double lng, int kind, String language)
	{
		OlderPlace place = new OlderPlace(lat, lng);
		String city = OlderPlace.quote(place.name(language));
		String reference = String.format(Locale.US, "%.5f_%.5f_%d", lat, lng, kind);
		return "{\"name\":" + OlderPlace.quote(place.name(language) + " " + KINDS[kind % KINDS.length]) + ",\"vicinity\":" + city
				+ ",\"reference\":\"" + reference + "\",\"place_id\":\"" + reference + "\""
				+ ",\"geometry\":{\"location\":{\"lat\":" + lat + ",\"lng\":" + lng + "}}"
				+ ",\"address_components\":[{\"long_name\":" + city + ",\"short_name\":" + city + ",\"types\":[\"locality\",\"political\"]},"
				+ "{\"long_name\":" + OlderPlace.quote(place.country) + ",\"short_name\":\"" + place.countryCode + "\",\"types\":[\"country\",\"political\"]}]}";
	}
}
