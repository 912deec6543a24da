/*
 * Sets which share buttons appear each time the share animation starts. In picture mode, YouTube
 * is hidden and Twitter shown. In video mode it is the other way round.
 */
package mobi.cylerix.instaweather.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import mobi.cylerix.instaweather.utils.ShareUtils;

class ActivityCameraShareAnimationStartListener implements AnimationListener {
  final ActivityCamera activity;
  ActivityCameraShareAnimationStartListener(final ActivityCamera activity) {
    this.activity = activity;
  }
  @Override public void onAnimationStart(Animation animation) {
    // Each button changes only when ShareUtils reports the matching app. Otherwise its visibility
    // is left as it was, and neither button changes when the activity is in neither share mode.
    if (activity.isSharePictureMainMenu()) {
      if (ShareUtils.hasYouTubeApp(activity.getApplicationContext())) {
        activity.mBtnShareYouTube.setVisibility(View.GONE);
      }
      if (ShareUtils.hasTwitterApp(activity.getApplicationContext())) {
        activity.mBtnShareTwitter.setVisibility(View.VISIBLE);
      }
    } else if (activity.isShareVideoMainMenu()) {
      if (ShareUtils.hasYouTubeApp(activity.getApplicationContext())) {
        activity.mBtnShareYouTube.setVisibility(View.VISIBLE);
      }
      if (ShareUtils.hasTwitterApp(activity.getApplicationContext())) {
        activity.mBtnShareTwitter.setVisibility(View.GONE);
      }
    }
  }
  @Override public void onAnimationEnd(Animation animation)  {
  }
  @Override public void onAnimationRepeat(Animation animation) {
  }
}
