package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Calendar;

/**
 * Stands in for the older program's daily hashtag lists: hashtags.json answers
 * {"basic": ..., "advanced": ...}, the advanced list following the season of today's date.
 */
public final class HashtagsHandler implements HttpHandler
{
	private static final String[] SEASONS = {"#winter #snow #cold", "#spring #flowers #sunshine", "#summer #sun #holiday", "#autumn #fall #leaves"};

	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		int season = (Calendar.getInstance().get(Calendar.MONTH) + 1) % 12 / 3;
		StandinServer.answer(exchange, 200, "{\"basic\":\"#instaweather #weather\",\"advanced\":\"" + SEASONS[season] + " #sky #photooftheday\"}");
	}
}
