/*
 * When the sliding menu opens, the activity window gets an opaque white background.
 */
package mobi.cylerix.instaweather.activity;

import android.graphics.drawable.ColorDrawable;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener;

class ActivityCameraSlidingMenuOpenListener implements OnOpenListener {
  final ActivityCamera activity;
  ActivityCameraSlidingMenuOpenListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onOpen() {
    // -1 as an ARGB int is 0xFFFFFFFF, which is fully opaque white.
    final ColorDrawable whiteColor = new ColorDrawable(-1);
    activity.getWindow().setBackgroundDrawable(whiteColor);
  }
}
