/*
 * Sets the camera menu to GONE when the animation it listens to ends; start and repeat do nothing.
 */
package mobi.cylerix.instaweather.fragments;

import android.view.animation.Animation;

class MainFragment$12 implements Animation.AnimationListener {
   final MainFragment this$0;

   MainFragment$12(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onAnimationEnd(Animation animation) {
      this.this$0.mCameraMenu.setVisibility(8);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
