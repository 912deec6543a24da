/*
 * Applies each animated value as the loading view's background color. The animator must yield
 * Integer values or the cast fails, and a null view is skipped.
 */
package mobi.cylerix.instaweather.fragments;

import android.animation.ValueAnimator;
import android.view.View;

class MainFragment$19 implements ValueAnimator.AnimatorUpdateListener {
   final MainFragment this$0;
   final View val$viewLoading;

   MainFragment$19(MainFragment fragment, View viewLoading) {
      this.this$0 = fragment;
      this.val$viewLoading = viewLoading;
   }

   public void onAnimationUpdate(ValueAnimator animator) {
      if(this.val$viewLoading != null) {
         this.val$viewLoading.setBackgroundColor(((Integer)animator.getAnimatedValue()).intValue());
      }

   }
}
