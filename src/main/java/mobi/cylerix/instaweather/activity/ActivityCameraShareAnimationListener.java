/*
 * Starts the share once the share slider's animation ends, using the action fixed at construction.
 * In picture mode it builds a PhotoProcessing over the foreground layout, and in video mode a
 * ShareVideoAction with the stored video URI. Each one is given the location and weather models
 * for hashtags, and then the slider is hidden.
 */
package mobi.cylerix.instaweather.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import mobi.cylerix.instaweather.Constants.shareAction;
import mobi.cylerix.instaweather.camera.PhotoProcessing;
import mobi.cylerix.instaweather.share.ShareVideoAction;

class ActivityCameraShareAnimationListener implements AnimationListener {
  final ActivityCamera activity;
  final shareAction action;
  ActivityCameraShareAnimationListener(final ActivityCamera activity, final shareAction action) {
    this.activity = activity;
    this.action = action;
  }
  @Override public void onAnimationStart(Animation animation) {
  }
  @Override public void onAnimationEnd(Animation animation) {
    // If the activity is in neither share mode, no share is started, but the slider is still
    // hidden.
    if (activity.isSharePictureMainMenu()) {
      new PhotoProcessing(activity, activity.mLayoutForeground, action)
              .hashtags(activity.mLocalizationModel, activity.mWeatherModel);
    } else if (activity.isShareVideoMainMenu()) {
      new ShareVideoAction(activity, action, activity.mShareVideoUri)
              .hashtags(activity.mLocalizationModel, activity.mWeatherModel);
    }
    activity.mSliderShare.setVisibility(View.GONE);
  }
  @Override public void onAnimationRepeat(Animation animation) {
  }
}
