/*
 * Listens to a loading animation. Its start makes the loading view visible, and its end asks the
 * fragment to animate the two loading images again.
 */
package mobi.cylerix.instaweather.fragments;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

class MainFragment$10 implements Animator.AnimatorListener {
   final MainFragment this$0;
   final View val$viewLoading;
   final ImageView val$imgLoadingItems;
   final ImageView val$imgLoadingItems2;

   MainFragment$10(MainFragment fragment, View viewLoading, ImageView imgLoadingItems, ImageView imgLoadingItems2) {
      this.this$0 = fragment;
      this.val$viewLoading = viewLoading;
      this.val$imgLoadingItems = imgLoadingItems;
      this.val$imgLoadingItems2 = imgLoadingItems2;
   }

   public void onAnimationCancel(Animator animator) {
   }

   public void onAnimationEnd(Animator animator) {
      // With a null first image, animateLoading is not called, so no further round starts from
      // here.
      if(this.val$imgLoadingItems != null) {
         this.this$0.animateLoading(this.val$imgLoadingItems, this.val$imgLoadingItems2);
      }

   }

   public void onAnimationRepeat(Animator animator) {
   }

   public void onAnimationStart(Animator animator) {
      this.val$viewLoading.setVisibility(0);
   }
}
