/*
 * Hides the settings list when an Animator it listens to ends. Cancel, start and repeat do
 * nothing.
 */
package mobi.cylerix.instaweather.activity;

import air.byss.mobi.instaweatherpro.R;

import android.animation.Animator;
import android.view.View;

class ActivityCameraSettingsAnimationListener implements Animator.AnimatorListener {
  final ActivityCamera activity;
  ActivityCameraSettingsAnimationListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onAnimationCancel(Animator animator) {
  }
  @Override public void onAnimationStart(Animator animator) {
  }
  @Override public void onAnimationEnd(Animator animator) {
    // The list is set to GONE only after the animation ends, so the animation stays visible.
    activity.findViewById(R.id.listSettings).setVisibility(View.GONE);
  }
  @Override public void onAnimationRepeat(Animator animator) {
  }
}
