/*
 * Close listener for the sliding menu whose onClosed callback does nothing.
 */
package mobi.cylerix.instaweather.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnClosedListener;

class ActivityCameraSlidingMenuClosedListener implements OnClosedListener {
  final ActivityCamera activity;
  ActivityCameraSlidingMenuClosedListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onClosed() {
  }
}
