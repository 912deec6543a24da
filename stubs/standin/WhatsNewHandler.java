package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stands in for the older program's what's-new page (/psh/htmls/psh_inbox_<EDITION>_android.html):
 * an HTML page naming the edition the path asks for, with a Last-Modified header of the start of
 * the current week (the badge compares it); HEAD answers the header alone.
 */
public final class WhatsNewHandler implements HttpHandler
{
	@Override
	public void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getPath();
		String edition = path.contains("IWFREE") ? "Free" : path.contains("IWPRO") ? "Pro" : null;
		long week = 7L * 24 * 60 * 60 * 1000;
		long modified = System.currentTimeMillis() / week * week;
		SimpleDateFormat http = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		http.setTimeZone(TimeZone.getTimeZone("GMT"));
		byte[] body = (edition == null ? "<html><body>Not found</body></html>"
				: "<html><body><h1>What's new in the " + edition + " edition</h1><p>Week of "
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(modified)) + "</p></body></html>").getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.getResponseHeaders().set("Last-Modified", http.format(new Date(modified)));
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(edition == null ? 404 : 200, head ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (!head)
		{
			out.write(body);
		}
		out.close();
	}
}
