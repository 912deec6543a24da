/*
 * Slides the activity's sliding menu back to show the main content. It is written as a Runnable so
 * it can be posted to run later.
 */
package mobi.cylerix.instaweather.activity;

class ActivityCameraShowContentRunnable implements Runnable {
  final ActivityCamera activity;
  ActivityCameraShowContentRunnable(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void run() {
    activity.getSlidingMenu().showContent();
  }
}
