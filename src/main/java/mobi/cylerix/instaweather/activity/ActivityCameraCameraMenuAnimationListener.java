/*
 * Hides the activity's camera menu when an animation it listens to ends. The start and repeat
 * callbacks do nothing.
 */
package mobi.cylerix.instaweather.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ActivityCameraCameraMenuAnimationListener implements AnimationListener {
  final ActivityCamera activity;
  ActivityCameraCameraMenuAnimationListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onAnimationStart(Animation animation) {
  }
  @Override public void onAnimationRepeat(Animation animation) {
  }
  /**
   * The menu is set to GONE only at the end, so it stays on screen while the animation plays.
   */
  @Override public void onAnimationEnd(Animation animation) {
    activity.mCameraMenu.setVisibility(View.GONE);
  }
}
