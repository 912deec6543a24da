/*
 * Sets the share slider to GONE when its animation ends, so it stays visible while the animation
 * plays. The other callbacks do nothing.
 */
package mobi.cylerix.instaweather.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ActivityCameraShareSliderAnimationListener implements AnimationListener {
  final ActivityCamera activity;
  ActivityCameraShareSliderAnimationListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onAnimationStart(Animation animation) {
  }
  @Override public void onAnimationEnd(Animation animation) {
    activity.mSliderShare.setVisibility(View.GONE);
  }
  @Override public void onAnimationRepeat(Animation animation) {
  }
}
