/*
 * Sends an HTTP GET to the given URL and reads the response's Last-Modified header. The header's
 * full string is stored on the activity and compared with the "whats_new_header" value in the
 * "InstaWeather" preferences. When they differ, or the stored value is empty, the menu button is
 * switched to the news image.
 */
package mobi.cylerix.instaweather.activity;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class ActivityCameraWhatsNewRunnable implements Runnable {
  final ActivityCamera activity;
  final String url;
  ActivityCameraWhatsNewRunnable(final ActivityCamera activity, final String url) {
    this.activity = activity;
    this.url = url;
  }
  /**
   * The request blocks its thread, so the button change is posted to the UI thread through
   * runOnUiThread and not done here.
   */
  public void run() {
    try {
      final HttpClient Client = new DefaultHttpClient();
      final HttpGet httpget = new HttpGet(url);
      final HttpResponse httpResponse = Client.execute(httpget);
      final Header lastModifiedHeader = httpResponse.getFirstHeader("Last-Modified");
      activity.mLastModifiedString = lastModifiedHeader.toString();
      final SharedPreferences prefs = activity.getSharedPreferences("InstaWeather",
          Context.MODE_PRIVATE);
      final String resumeToDownloadPlist = prefs.getString("whats_new_header",
          "");
      if (lastModifiedHeader != null) {
        if (!lastModifiedHeader.toString().equals(resumeToDownloadPlist) || 
          resumeToDownloadPlist.equals("")) {
          activity.runOnUiThread(new ActivityCameraWhatsNewHeaderRunnable(this));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
