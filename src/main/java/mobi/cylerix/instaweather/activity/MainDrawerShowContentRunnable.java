/*
 * Slides MainDrawer's sliding menu back to show the content. MainDrawer posts it after replacing
 * its fragment.
 */
package mobi.cylerix.instaweather.activity;

class MainDrawerShowContentRunnable implements Runnable {
  final MainDrawer activity;
  MainDrawerShowContentRunnable(final MainDrawer activity) {
    this.activity = activity;
  }
  @Override public void run() {
    activity.getSlidingMenu().showContent();
  }
}
