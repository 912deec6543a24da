/*
 * Sets the share slider to GONE when the animation it listens to ends; start and repeat do
 * nothing.
 */
package mobi.cylerix.instaweather.fragments;

import android.view.animation.Animation;

class MainFragment$14 implements Animation.AnimationListener {
   final MainFragment this$0;

   MainFragment$14(MainFragment fragment) {
      this.this$0 = fragment;
   }

   public void onAnimationEnd(Animation animation) {
      this.this$0.mSliderShare.setVisibility(8);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
