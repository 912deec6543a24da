/*
 * Switches the activity's menu button to the news image.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

class ActivityCameraWhatsNewHeaderRunnable implements Runnable {
  final ActivityCameraWhatsNewRunnable parent;
  ActivityCameraWhatsNewHeaderRunnable(final ActivityCameraWhatsNewRunnable parent) {
    this.parent = parent;
  }
  public void run() {
    parent.activity.mBtnMenu.setImageResource(R.drawable.button_menu_news);
    // The tag stores the same resource id, because an ImageView does not report which resource it
    // is showing.
    parent.activity.mBtnMenu.setTag(R.drawable.button_menu_news);
  }
}
