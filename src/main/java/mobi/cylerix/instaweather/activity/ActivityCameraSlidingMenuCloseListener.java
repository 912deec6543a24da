/*
 * When the sliding menu starts to close, the window background drawable is set to null.
 */
package mobi.cylerix.instaweather.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener;

class ActivityCameraSlidingMenuCloseListener implements OnCloseListener {
  final ActivityCamera activity;
  ActivityCameraSlidingMenuCloseListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onClose() {
    // Opening the menu sets a white background, and this undoes it.
    activity.getWindow().setBackgroundDrawable(null);
  }
}
