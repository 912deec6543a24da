package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

/**
 * Stands in for Google's reverse geocoding (older program): json?latlng=LAT,LNG&language=XX
 * answers the nearest place in the asked language, in Google's "results" shape.
 */
public final class GoogleGeocodeHandler implements HttpHandler
{
	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		Map<String, String> query = StandinServer.query(exchange);
		double[] position = position(query.get("latlng"));
		if (position == null)
		{
			StandinServer.answer(exchange, 200, "{\"status\":\"INVALID_REQUEST\",\"results\":[]}");
			return;
		}
		OlderPlace place = new OlderPlace(position[0], position[1]);
		String city = OlderPlace.quote(place.name(query.get("language")));
		StandinServer.answer(exchange, 200, "{\"status\":\"OK\",\"results\":[{\"address_components\":["
				+ "{\"long_name\":" + city + ",\"short_name\":" + city + ",\"types\":[\"locality\",\"political\"]},"
				+ "{\"long_name\":" + OlderPlace.quote(place.country) + ",\"short_name\":\"" + place.countryCode + "\",\"types\":[\"country\",\"political\"]}],"
				+ "\"formatted_address\":" + OlderPlace.quote(place.name(query.get("language")) + ", " + place.country) + ","
				+ "\"geometry\":{\"location\":{\"lat\":" + position[0] + ",\"lng\":" + position[1] + "}},\"types\":[\"locality\",\"political\"]}]}");
	}

	/**
	 * "LAT,LNG" as two numbers, or null.
	 */
	static double[] position(String text)
	{
		try
		{
			String[] parts = text.split(",");
			return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
