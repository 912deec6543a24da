package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

/**
 * Stands in for Google's elevation answers (older program): json?locations=LAT,LNG gives the
 * place's elevation in metres.
 */
public final class GoogleElevationHandler implements HttpHandler
{
	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		double[] position = GoogleGeocodeHandler.position(StandinServer.query(exchange).get("locations"));
		if (position == null)
		{
			StandinServer.answer(exchange, 200, "{\"status\":\"INVALID_REQUEST\",\"results\":[]}");
			return;
		}
		StandinServer.answer(exchange, 200, "{\"status\":\"OK\",\"results\":[{\"elevation\":" + new OlderPlace(position[0], position[1]).elevation
				+ ",\"location\":{\"lat\":" + position[0] + ",\"lng\":" + position[1] + "},\"resolution\":76.35}]}");
	}
}
