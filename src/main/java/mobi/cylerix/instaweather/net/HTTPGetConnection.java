/*
 * Performs one blocking HTTP GET and keeps the result on the instance. The caller runs execute,
 * which throws on connection or read failures, then checks isError before reading getResponse. The
 * body is collected fully in memory and decoded as UTF-8. baseURL lets callers build addresses
 * from a system property when one is set.
 */
package mobi.cylerix.instaweather.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP GET: execute() fetches the address, then getResponse() gives the body as text, or
 * isError() tells that it failed (no answer, or a status other than 200).
 */
public class HTTPGetConnection {

	/**
	 * In milliseconds; applies both to connecting and to each read.
	 */
	private static final int TIMEOUT = 15000;

	private final String mUrl;
	private final boolean mUseCaches;
	private String mResponse;
	/**
	 * Starts true, so an execute that threw, or one never run, still reads as an error.
	 */
	private boolean mIsError = true;

	public HTTPGetConnection(String url, boolean useCaches) {
		mUrl = url;
		mUseCaches = useCaches;
	}

	/**
	 * A provider's base URL: the one its setting (a system property, for instance pointing at a
	 * local stand-in server) holds, else the provider's own.
	 */
	public static String baseURL(String setting, String providerBase) {
		String base = System.getProperty(setting);
		// An empty property counts as unset.
		return base == null || base.length() == 0 ? providerBase : base;
	}

	public void execute() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
		try {
			connection.setUseCaches(mUseCaches);
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			// Any status but 200, even another 2xx, counts as an error and leaves the response as
			// it was.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				mIsError = true;
				return;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			mResponse = out.toString("UTF-8");
			mIsError = false;
		} finally {
			// Runs on every exit, including the early return and exceptions.
			connection.disconnect();
		}
	}

	public boolean isError() {
		return mIsError;
	}

	public String getResponse() {
		return mResponse;
	}
}
