/*
 * An activity that fills its window with a WebView showing the address from
 * Settings.getWhatNewPage, and reports the screen to analytics by class name.
 */
package mobi.cylerix.instaweather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mobi.cylerix.instaweather.settings.Settings;
import mobi.cylerix.instaweather.utils.AnalyticsUtils;

/**
 * The what's-new page of this edition, from the web.
 */
public class ActivityWhatNew extends Activity
{
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a WebViewClient set, links followed in the page load inside this view instead of
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(Settings.getWhatNewPage());
		// Uses the runtime class's simple name, so the push subclass reports itself under its own
		// name.
		AnalyticsUtils.sendScreenStatistic(getClass().getSimpleName());
	}
}
