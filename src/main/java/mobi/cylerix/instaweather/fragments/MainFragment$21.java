/*
 * Runs the fragment's photo processing and sharing for the captured share action once the
 * animation it listens to ends; start and repeat do nothing.
 */
package mobi.cylerix.instaweather.fragments;

import android.view.animation.Animation;

import mobi.cylerix.instaweather.settings.Constants$shareAction;

class MainFragment$21 implements Animation.AnimationListener {
   final MainFragment this$0;
   final Constants$shareAction val$value;

   MainFragment$21(MainFragment fragment, Constants$shareAction value) {
      this.this$0 = fragment;
      this.val$value = value;
   }

   public void onAnimationEnd(Animation animation) {
      this.this$0.runPhotoProcessingAndShare(this.val$value);
   }

   public void onAnimationRepeat(Animation animation) {
   }

   public void onAnimationStart(Animation animation) {
   }
}
