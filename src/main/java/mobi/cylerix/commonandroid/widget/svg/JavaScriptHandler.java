/*
 * Exposes onReady to JavaScript running in a WebView, printing "ready" to standard output.
 */
package mobi.cylerix.commonandroid.widget.svg;

import android.webkit.JavascriptInterface;

public class JavaScriptHandler
{
	@JavascriptInterface
	public void onReady()
	{
		System.out.println("ready");
	}
}
